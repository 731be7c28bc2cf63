/*
 * Shows a side-sliding menu for a single app, with rows for clearing its cache, editing, clearing
 * its data, uninstalling and locking. The constructor decides once whether the app is a system
 * app. After the content view is created, that flag hides the uninstall row and, for most system
 * apps, the lock row. Focus changes on each row are mirrored into the selected state of its icon
 * and title. Every click runs its action and then closes the dialog. Edit and lock are not done
 * here but handed to the listener.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.ui.app.App;

import app.dialog.RightSlideDialogFragment;
import app.home.mining.listeners.MiningAppManageCallback;
import app.activity.AppPackageUtils;
import app.utils.AppUtils;

/**
 * App 矿机管理模式选择弹窗
 */
public class MiningThemeAppManageDialog extends RightSlideDialogFragment implements View.OnFocusChangeListener {

    /**
     * Actions passed to the listener. This dialog sends only EDIT and UNINSTALL (the lock action).
     */
    public enum MenuAction {
        EDIT, // 编辑
        UNINSTALL // 添加到密码锁
    }
    /**
     * Receives the chosen menu action; this dialog always passes a null payload.
     */
    public interface ActionListener {
        void onAction(MenuAction action, Object payload);
    }
    @BindView(R.id.iv_clear_cache)
    public ImageView mIvClearCache;
    @BindView(R.id.tv_clear_cache)
    public TextView mTvClearCache;
    @BindView(R.id.menu_clear_cache)
    public RelativeLayout mMenuClearCache;
    @BindView(R.id.iv_edit)
    public ImageView mIvEdit;
    @BindView(R.id.tv_edit)
    public TextView mTvEdit;
    @BindView(R.id.menu_edit)
    public RelativeLayout mMenuEdit;
    @BindView(R.id.iv_clear_data)
    public ImageView mIvClearData;
    @BindView(R.id.tv_clear_data)
    public TextView mTvClearData;
    @BindView(R.id.menu_clear_data)
    public RelativeLayout mMenuClearData;
    @BindView(R.id.iv_unstall)
    public ImageView mIvUnstall;
    @BindView(R.id.tv_unstall)
    public TextView mTvUnstall;
    @BindView(R.id.menu_unstall)
    public RelativeLayout mMenuUnstall;
    @BindView(R.id.iv_lock)
    public ImageView mIvLock;
    @BindView(R.id.tv_lock)
    public TextView mTvLock;
    @BindView(R.id.menu_lock)
    public RelativeLayout mMenuLock;
    @BindView(R.id.menu_container)
    public LinearLayout mMenuContainer;
    public AppData appData;//当前处理的应用
    public ActionListener listener;
    /**
     * Set from the package name in the constructor and read when the menu rows are set up.
     */
    public boolean isSystemApp = false;

    /**
     * appData must be non-null and carry a package name, because the system-app check reads it
     * immediately.
     */
    public MiningThemeAppManageDialog(AppData mAppData, ActionListener listener) {
        this.appData = mAppData;
        this.listener = listener;
        this.isSystemApp = AppPackageUtils.isSystemApp(App.getInstance2(), appData.packageName);
    }

    @Override
    public int getLayoutResId() {
        return 2131427415;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // Waits for the first layout pass before moving focus, so the rows are laid out when the
        // first one takes it.
        mMenuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so focus is set only once, not on every later layout of the
                // container.
                mMenuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mMenuContainer.getChildCount() > 0) {
                    View firstChild = mMenuContainer.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                        // requestFocusFromTouch also leaves touch mode, so the first row shows as
                        // focused even if the user last touched the screen.
                        firstChild.requestFocusFromTouch();
                    }
                }
            }
        });

        if (isSystemApp) {//系统App
            mMenuUnstall.setVisibility(View.GONE);
            // This is a substring test on the package name, so any system package containing that
            // text keeps its lock row; every other system app loses it.
            if (!appData.packageName.contains("com.google.android.youtube")) {//非YT系统应用，不提供上锁功能
                mMenuLock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 如果清数据或者卸载失败，提示跳转至系统授权页面
     */
    public final void showAppTip(String pkgName, int resId) {
        // The toast is shown only when the settings screen could not be opened; resId must be a
        // format string that takes the package name.
        if (!AppPackageUtils.openAppSettings(getContext(), pkgName)) {
            String tipStr = String.format(getResources().getString(resId), pkgName);
            AppUtils.toast(getContext(), tipStr);
        }
    }

    @Override
    public void onDialogShown() {
        // Every row shares this dialog as its focus listener; onFocusChange tells the rows apart
        // by view id.
        mMenuClearCache.setOnFocusChangeListener(this);
        mMenuEdit.setOnFocusChangeListener(this);
        mMenuClearData.setOnFocusChangeListener(this);
        mMenuUnstall.setOnFocusChangeListener(this);
        mMenuLock.setOnFocusChangeListener(this);
    }

    /**
     * Marks icon and title selected together so any selected-state styling follows focus; a null
     * view is skipped.
     */
    public final void setFocusedState(ImageView ivMenuIcon, TextView tvMenuTitle, boolean focused) {
        if (ivMenuIcon != null) {
            ivMenuIcon.setSelected(focused);
        }

        if (tvMenuTitle != null) {
            tvMenuTitle.setSelected(focused);
        }
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        switch (view.getId()) {
            case R.id.menu_clear_cache:
                setFocusedState(mIvClearCache, mTvClearCache, focused);
                break;
            case R.id.menu_edit:
                setFocusedState(mIvEdit, mTvEdit, focused);
                break;
            case R.id.menu_clear_data:
                setFocusedState(mIvClearData, mTvClearData, focused);
                break;
            case R.id.menu_unstall:
                setFocusedState(mIvUnstall, mTvUnstall, focused);
                break;
            case R.id.menu_lock:
                setFocusedState(mIvLock, mTvLock, focused);
                break;
            default:
                break;
        }
    }

    /**
     * Every branch falls through to dismiss() at the end, including failed clear actions
     * and a null listener.
     */
    @OnClick({R.id.menu_clear_cache, R.id.menu_edit, R.id.menu_clear_data, R.id.menu_unstall, R.id.menu_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_clear_cache:
                // On success the toast names the app by its display name. On failure the user is
                // sent to the app's settings or, if that fails, told by a toast that names the
                // package.
                if (AppPackageUtils.clearAppCache(getContext(), appData.packageName)) {
                    String toastStr = String.format(getString(2131558461), appData.appName);
                    AppUtils.toast(getContext(), toastStr);
                } else {
                    showAppTip(appData.packageName, 2131558460);
                }
                break;
            case R.id.menu_edit:
                if (listener != null) {
                    ((MiningAppManageCallback)listener).onAction(MenuAction.EDIT, null);
                }
                break;
            case R.id.menu_clear_data:
                if (AppPackageUtils.clearAppData(getContext(), appData.packageName)) {
                    String toastStr = String.format(getString(2131558464), appData.appName);
                    AppUtils.toast(getContext(), toastStr);
                } else {
                    showAppTip(appData.packageName, 2131558463);
                }
                break;
            case R.id.menu_unstall:
                // No result is read here before the dialog closes.
                AppPackageUtils.uninstallApp(getContext(), appData.packageName);
                break;
            case R.id.menu_lock:
                if (listener != null) {
                    ((MiningAppManageCallback)listener).onAction(MenuAction.UNINSTALL, null);
                }
                break;
            default:
                break;
        }

        dismiss();
    }
}
