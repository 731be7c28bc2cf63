/*
 * A right-sliding options menu for one liked app, described by a LikeEntity. It offers move to
 * front, remove from likes, clear cache, lock, clear data and uninstall. The constructor works out
 * whether the package is a system app; onContentViewCreated then hides the lock and uninstall rows
 * for one, and focuses the first row after layout. Once the dialog is shown, focus changes mark
 * the focused row's icon and label as selected. A click either runs the work here or reports
 * REMOVE or UNINSTALL to the host callback, and every click dismisses the menu.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.app.App;

import app.activity.AppPackageUtils;
import app.db.task.LikeMoveToFirstTask;
import app.dialog.RightSlideDialogFragment;
import app.home.newtv.listener.NewTvLikeManageCallback;
import app.manage.ui.MoveToFirstSubscriber;
import app.utils.AppUtils;
import net.torbeto.IoTransformer;

import io.reactivex.Observable;

public class LikeAppManageDialog extends RightSlideDialogFragment implements View.OnFocusChangeListener {
    public static final String TAG = LikeAppManageDialog.class.getSimpleName();
    @BindView(R.id.iv_order_first)
    public ImageView mIvOrderFirst;
    @BindView(R.id.menu_order_first)
    public RelativeLayout mMenuOrderFirst;
    @BindView(R.id.iv_mark_unlike)
    public ImageView mIvMarkUnlike;
    @BindView(R.id.menu_mark_unlike)
    public RelativeLayout mMenuMarkUnlike;
    @BindView(R.id.iv_clear_cache)
    public ImageView mIvClearCache;
    @BindView(R.id.menu_clear_cache)
    public RelativeLayout mMenuClearCache;
    @BindView(R.id.iv_lock)
    public ImageView mIvLock;
    @BindView(R.id.menu_lock)
    public RelativeLayout mMenuLock;
    @BindView(R.id.iv_clear_data)
    public ImageView mIvClearData;
    @BindView(R.id.menu_clear_data)
    public RelativeLayout mMenuClearData;
    @BindView(R.id.iv_unstall)
    public ImageView mIvUnstall;
    @BindView(R.id.menu_unstall)
    public RelativeLayout mMenuUnstall;
    @BindView(R.id.tv_order_first)
    public TextView mTvOrderFirst;
    @BindView(R.id.tv_mark_unlike)
    public TextView mTvMarkUnlike;
    @BindView(R.id.tv_clear_cache)
    public TextView mTvClearCache;
    @BindView(R.id.tv_lock)
    public TextView mTvLock;
    @BindView(R.id.tv_clear_data)
    public TextView mTvClearData;
    @BindView(R.id.tv_unstall)
    public TextView mTvUnstall;
    /**
     * Gives the package name and app name used by each action; its data must be non-null, because
     * the constructor reads it at once.
     */
    public LikeEntity likeEntity;

    public enum MenuAction{
        MOVE_FRONT,
        REMOVE,
        UNINSTALL // the lock action; the host names it UNINSTALL
    }
    public interface MenuCallback{
        void onAction(MenuAction action, Object payload);
    }

    public MenuCallback callback = null;
    /**
     * Set once in the constructor from the package name; true hides the lock and uninstall rows.
     */
    public boolean isSystemApp = false;
    /**
     * Fallback for when clearing fails: it opens the app's settings page, and only if that also
     * fails it shows a toast. For example, a format string with one %s becomes that text with the
     * package name filled in.
     */
    public final void showFormattedToast(String packageName, int strId){
        if(!AppPackageUtils.openAppSettings(requireContext(),packageName)){
            String toast = String.format(getResources().getString(strId), packageName);
            AppUtils.toast(requireContext(),toast);
        }
    }


    public LikeAppManageDialog(LikeEntity likeEntity, MenuCallback cb) {
        this.likeEntity = likeEntity;
        callback = cb;
        // App.getInstance2() supplies the context, because a fragment has none of its own before
        // it is attached.
        isSystemApp = AppPackageUtils.isSystemApp(App.getInstance2(),likeEntity.data.packageName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_allow_manage_simplified;
    }

    /**
     * Fix where focus will go after entering into dialog
     */
    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Focus is requested after the first layout pass, when the row can take it, and the
        // listener removes itself so later layouts leave focus alone.
        mMenuOrderFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMenuOrderFirst.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mMenuOrderFirst.requestFocus();
                mMenuOrderFirst.requestFocusFromTouch();
            }
        });
        if(isSystemApp){
            //系统应用不能卸载和锁定
            mMenuUnstall.setVisibility(View.GONE);
            mMenuLock.setVisibility(View.GONE);
        }
    }
    /**
     * Selects or clears both the icon and the label of one row; either may be null and is then
     * skipped.
     */
    public final void setMenuSelected(ImageView ivMenu, TextView tvMenu, boolean selected) {
        if (ivMenu != null) {
            ivMenu.setSelected(selected);
        }
        if (tvMenu != null) {
            tvMenu.setSelected(selected);
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each menu row maps to its own icon and label; any other view is ignored.
        switch (v.getId()) {
            case R.id.menu_order_first:
                setMenuSelected(mIvOrderFirst, mTvOrderFirst, hasFocus);
                break;
            case R.id.menu_mark_unlike:
                setMenuSelected(mIvMarkUnlike, mTvMarkUnlike, hasFocus);
                break;
            case R.id.menu_clear_cache:
                setMenuSelected(mIvClearCache, mTvClearCache, hasFocus);
                break;
            case R.id.menu_lock:
                setMenuSelected(mIvLock, mTvLock, hasFocus);
                break;
            case R.id.menu_clear_data:
                setMenuSelected(mIvClearData, mTvClearData, hasFocus);
                break;
            case R.id.menu_unstall:
                setMenuSelected(mIvUnstall, mTvUnstall, hasFocus);
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.menu_order_first, R.id.menu_mark_unlike, R.id.menu_clear_cache, R.id.menu_lock, R.id.menu_clear_data, R.id.menu_unstall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_order_first:
                String packageName = likeEntity.data.packageName;
                // LikeMoveToFirstTask is wrapped in an Observable, composed with
                // IoTransformer.INSTANCE and handed to a MoveToFirstSubscriber that holds this
                // dialog; dismiss() below runs without waiting for the result.
                MoveToFirstSubscriber subscriber = new MoveToFirstSubscriber(this);
                Observable.create(new LikeMoveToFirstTask(packageName)).compose(IoTransformer.INSTANCE).subscribe(subscriber);
                break;
            case R.id.menu_mark_unlike:
                // REMOVE carries the package name as its payload; the callback must be a
                // NewTvLikeManageCallback, or the cast throws ClassCastException.
                if(callback != null){
                    ((NewTvLikeManageCallback) callback).onAction(MenuAction.REMOVE, likeEntity.data.packageName);
                }
                break;
            case R.id.menu_clear_cache:
                // A successful clear shows a toast with the app name; otherwise showFormattedToast
                // tries the settings page with the package name.
                if(AppPackageUtils.clearAppCache(requireContext(), likeEntity.data.packageName)){
                    String toast = String.format(getString(R.string.cache_cleared), likeEntity.data.appName);
                    AppUtils.toast(requireContext(),toast);
                }else {
                    showFormattedToast(likeEntity.data.packageName, R.string.go_settings_and_clear_cache);
                }
                break;
            case R.id.menu_lock:
                // The lock action passes no package name, unlike REMOVE.
                if(callback != null){
                    ((NewTvLikeManageCallback) callback).onAction(MenuAction.UNINSTALL, null);
                }
                break;
            case R.id.menu_clear_data:
                // Same success-or-fallback path as clear cache, with the data strings.
                if(AppPackageUtils.clearAppData(requireContext(), likeEntity.data.packageName)){
                    String toast =  String.format(getString(R.string.data_cleared), likeEntity.data.appName);
                    AppUtils.toast(requireContext(),toast);
                }else {
                    showFormattedToast(likeEntity.data.packageName,R.string.go_settings_and_clear_data);
                }
                break;
            case R.id.menu_unstall:
                // Uninstall is started through the hosting activity, and nothing is reported to
                // the callback.
                AppPackageUtils.uninstallApp(getActivity(),likeEntity.data.packageName);
                break;
        }
        // Every click dismisses the menu, even when its action failed or fell back to settings.
        dismiss();
    }

    @Override
    public void onDialogShown() {
        // Each of the six rows reports focus to onFocusChange, which drives its selected look.
        mMenuOrderFirst.setOnFocusChangeListener(this);
        mMenuMarkUnlike.setOnFocusChangeListener(this);
        mMenuClearCache.setOnFocusChangeListener(this);
        mMenuLock.setOnFocusChangeListener(this);
        mMenuClearData.setOnFocusChangeListener(this);
        mMenuUnstall.setOnFocusChangeListener(this);
    }

}
