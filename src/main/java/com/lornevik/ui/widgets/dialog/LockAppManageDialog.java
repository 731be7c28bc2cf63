/*
 * A right-sliding menu with a single lock row for one app, built from that app's AppData and an
 * unlock-result callback. After the first layout pass the lock row takes focus. Once the dialog is
 * shown, the row reports focus changes to onFocusChange, which sets the selected state of the icon
 * and label when the view id matches the case.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevik.R;
import com.lornevik.data.AppData;

import app.dialog.RightSlideDialogFragment;

public class LockAppManageDialog extends RightSlideDialogFragment implements View.OnFocusChangeListener {
    public static final String TAG = LockAppManageDialog.class.getSimpleName();
    @BindView(R.id.iv_lock)
    public ImageView mIvLock;
    @BindView(R.id.menu_lock)
    public RelativeLayout mMenuLock;
    @BindView(R.id.tv_lock)
    public TextView mTvLock;
    public interface LockCallback{
        void onUnlockResult(boolean success);
    }

    public LockCallback callback;
    public AppData appData;

    public LockAppManageDialog(AppData appData, LockCallback cb){
        this.appData = appData;
        callback = cb;

    }
    @Override
    public int getLayoutResId() {
        return R.layout.layout_allow_lock_options_simplied;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Focus is requested after the first layout, when the row can take it, and the listener
        // removes itself so that it runs once.
        mMenuLock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMenuLock.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mMenuLock.requestFocus();
                mMenuLock.requestFocusFromTouch();
            }
        });
    }
    /**
     * Either view may be null and is then skipped; the icon and label always get the same state.
     */
    private void setMenuSelected(ImageView ivMenu, TextView tvMenu, boolean selected) {
        if (ivMenu != null) {
            ivMenu.setSelected(selected);
        }
        if (tvMenu != null) {
            tvMenu.setSelected(selected);
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any id other than the listed case leaves the selection as it is.
        switch (v.getId()) {
            case R.id.menu_unlock:
                setMenuSelected(mIvLock, mTvLock, hasFocus);
                break;
            default:
                break;
        }
    }
    @Override
    public void onDialogShown() {
        mMenuLock.setOnFocusChangeListener(this);
    }
}
