/*
 * Shows a side-sliding menu for one app with entries to add it to likes, clear its cache, clear
 * its data, lock it and uninstall it. The constructor works out whether the app is a system app
 * and whether it is already liked. onContentViewCreated then hides the entries those facts rule
 * out and moves focus into the menu once it has been laid out. onDialogShown makes the dialog the
 * focus listener of every entry, so moving focus toggles the selected state of that entry's icon
 * and label. A click runs the chosen action and then always dismisses the dialog.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.app.App;

import app.activity.AppPackageUtils;
import app.db.task.InsertLikeOnSubscribe;
import app.dialog.RightSlideDialogFragment;
import app.home.newtv.listener.NewTvAppManageCallback;
import app.manage.ui.LikeAddDialogCallback;
import app.utils.AppUtils;

import net.torbeto.IoTransformer;

import io.reactivex.Observable;

import java.util.List;

public class NormalAppManageDialog extends RightSlideDialogFragment implements View.OnFocusChangeListener {


    /**
     * Receives a menu action and an optional payload. The lock entry casts the supplied listener
     * to NewTvAppManageCallback, so a host that wants lock clicks delivered must pass that type.
     */
    public interface ActionListener {
        void onAction(MenuAction action, Object payload);
    }

    public enum MenuAction {
        LIKE,
        UNINSTALL, // the lock action; the host names it UNINSTALL
    }


    /**
     * Worked out once in the constructor and read in onContentViewCreated; when true, the
     * add-to-like entry is hidden.
     */
    public boolean isInLikeList;
    public ActionListener listener;

    /**
     * Each menu entry has a clickable RelativeLayout container plus an icon and a label. The
     * binding class fills these from layout ids, so they are null before binding and again after
     * unbind.
     */
    @BindView(2131231252)
    public TextView mTvAddToLike;
    @BindView(2131231261)
    public TextView mTvClearCache;
    @BindView(2131231262)
    public TextView mTvClearData;
    @BindView(2131231285)
    public TextView mTvLock;
    @BindView(2131231327)
    public TextView mTvUnstall;

    @BindView(2131230951)
    public ImageView mIvAddToLike;
    @BindView(2131230959)
    public ImageView mIvClearCache;
    @BindView(2131230960)
    public ImageView mIvClearData;
    @BindView(2131230977)
    public ImageView mIvLock;
    @BindView(2131230998)
    public ImageView mIvUnstall;

    @BindView(2131231050)
    public RelativeLayout mMenuAddToLike;
    @BindView(2131231052)
    public RelativeLayout mMenuClearCache;
    @BindView(2131231053)
    public RelativeLayout mMenuClearData;
    @BindView(2131231061)
    public RelativeLayout mMenuLock;
    @BindView(2131231073)
    public RelativeLayout mMenuUnstall;

    @BindView(2131231054)
    public LinearLayout mMenuContainer;
    /**
     * The target app; packageName is read by every action and must be non-null.
     */
    public AppData appData;
    public boolean isSystemApp = false;

    /**
     * Scans every like entity and sets isInLikeList on a package-name match. An empty list leaves
     * it false, and a duplicate match only sets it again. Both value and each entity's data must
     * be non-null, or the comparison throws.
     */
    public NormalAppManageDialog(AppData value, List<LikeEntity> likeEntities, ActionListener listener){
        this.appData = value;
        this.listener = listener;
        this.isSystemApp = AppPackageUtils.isSystemApp(App.getInstance2(),value.packageName);
        for (LikeEntity entity : likeEntities) {
            if (value.packageName.equals(entity.data.packageName)) {
                isInLikeList = true;
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_normal_app_manage;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // focus the first menu entry once the container is laid out
        mMenuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every relayout, so the listener removes itself first to
                // make the focus move happen only once.
                mMenuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(mMenuContainer.getChildCount() > 0){
                    View child = mMenuContainer.getChildAt(0);
                    if(child != null){
                        child.requestFocus();
                        // requestFocusFromTouch also takes the view out of touch mode, so the
                        // focused state shows even when the dialog was opened by touch.
                        child.requestFocusFromTouch();
                    }
                }

            }
        });

        // system apps: hide uninstall, and hide lock unless it is YouTube
        if(isSystemApp){
            mMenuUnstall.setVisibility(View.GONE);
            // This is a substring test, so any package name that includes this text also keeps the
            // lock entry, for example "com.google.android.youtube.tv".
            if(!appData.packageName.contains("com.google.android.youtube")) {
                mMenuLock.setVisibility(View.GONE);
            }
        }

        if(isInLikeList){
            mMenuAddToLike.setVisibility(View.GONE);
        }
    }


    /**
     * The listed ids belong to the five menu containers. Whatever branch runs, control reaches
     * dismiss at the end.
     */
    @OnClick({2131231052, 2131231050, 2131231053, 2131231061, 2131231073})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_clear_cache:
                 // On failure the user gets the app's settings screen if it can be opened, and
                 // only otherwise a failure toast.
                 if (AppPackageUtils.clearAppCache(getContext(), appData.packageName)) {
                     String msg = String.format(getString(R.string.cache_cleaned), appData.appName);
                     AppUtils.toast(getContext(), msg);
                 } else {
                     showFormattedToast(appData.packageName, R.string.cache_cleared_fail);
                 }
                 break;
            case R.id.menu_add_to_like:
                LikeAddDialogCallback callback = new LikeAddDialogCallback(this);
                // The like row is inserted through an Rx chain and LikeAddDialogCallback receives
                // the outcome. The dismiss below does not wait for that outcome.
                Observable.create(new InsertLikeOnSubscribe(appData)).compose(IoTransformer.INSTANCE).subscribe(callback);
                break;
            case R.id.menu_clear_data:
                if (AppPackageUtils.clearAppData(getContext(), appData.packageName)) {
                    String msg = String.format(getString(R.string.app_data_cleaned), appData.appName);
                    AppUtils.toast(getContext(), msg);
                } else {
                    showFormattedToast(appData.packageName, R.string.app_data_cleared_fail);
                }
                break;
            case R.id.menu_unstall:
                AppPackageUtils.uninstallApp(getContext(), appData.packageName);
                break;
            case R.id.menu_lock:
                // With no listener the lock click only closes the dialog.
                if(listener != null){
                    ((NewTvAppManageCallback)listener).onAction(MenuAction.UNINSTALL, null);
                }
                break;
        }
        dismiss();
    }

    /**
     * Tries to open the app's system settings and shows a toast only if that returns false. The
     * message is formatted with the package name, not the display name, so msgId must hold one
     * format argument.
     */
    public final void showFormattedToast(String pkgName, @StringRes int msgId) {
        if (!AppPackageUtils.openAppSettings(getContext(), pkgName)) {
            String format = getResources().getString(msgId);
            String msg = String.format(format, pkgName);
            AppUtils.toast(getContext(), msg);
        }
    }

    /**
     * Null checks let this run safely when focus changes arrive after unbind has cleared the
     * views.
     */
    public final void setMenuSelected(ImageView iconView, TextView textView, boolean flag) {
        if (iconView != null) {
            iconView.setSelected(flag);
        }
        if (textView != null) {
            textView.setSelected(flag);
        }
    }


    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Maps the focused container to its icon and label pair; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.menu_unstall:
                setMenuSelected(mIvUnstall, mTvUnstall, isFocus);
                break;
            case R.id.menu_add_to_like:
                setMenuSelected(mIvAddToLike, mTvAddToLike, isFocus);
                break;
            case R.id.menu_clear_cache:
                setMenuSelected(mIvClearCache, mTvClearCache, isFocus);
                break;
            case R.id.menu_clear_data:
                setMenuSelected(mIvClearData, mTvClearData, isFocus);
                break;
            case R.id.menu_lock:
                setMenuSelected(mIvLock, mTvLock, isFocus);
                break;
        }
    }


    /**
     * Focus listeners are attached only once the dialog is shown, so focus changes before this
     * call do not update the selected state.
     */
    @Override
    public void onDialogShown() {

        mMenuClearCache.setOnFocusChangeListener(this);
        mMenuAddToLike.setOnFocusChangeListener(this);
        mMenuClearData.setOnFocusChangeListener(this);
        mMenuUnstall.setOnFocusChangeListener(this);
        mMenuLock.setOnFocusChangeListener(this);

    }
}
