/*
 * Binds LikeAppManageDialog's six menu rows, with the icon and label of each, and routes clicks on
 * each row to onViewClicked, in the form of ButterKnife bindings. Each row is looked up once, and
 * the same View is both stored on the dialog and kept here as a click target, so unbind can later
 * remove its listener. A missing or wrongly typed required view makes the constructor fail. unbind
 * may run only once: it clears all eighteen view fields on the dialog and detaches the six click
 * listeners, and a second call throws IllegalStateException.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class LikeAppManageDialog_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value afterwards marks the binding as released.
     */
    public LikeAppManageDialog target;
    /**
     * The six row views are held here only so that unbind can remove their click listeners; the
     * dialog's own fields are cleared separately.
     */
    public View orderFirstView;
    public View markUnlikeView;
    public View clearCacheView;
    public View lockView;
    public View clearDataView;
    public View unstallView;
    public LikeAppManageDialog_ViewBinding(LikeAppManageDialog target, View source) {
        this.target = target;
        target.mIvOrderFirst = Utils.findRequiredViewAsType(source, R.id.iv_order_first, "field 'mIvOrderFirst'", ImageView.class);
        View view;
        // The description string names both the field and onViewClicked, so an error for a missing
        // row reports both uses.
        view = Utils.findRequiredView(source, R.id.menu_order_first, "field 'mMenuOrderFirst' and method 'onViewClicked'");
        // castView checks that the row is a RelativeLayout before it is stored on the dialog.
        target.mMenuOrderFirst = Utils.castView(view, R.id.menu_order_first, "field 'mMenuOrderFirst'", RelativeLayout.class);
        orderFirstView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so one press runs onViewClicked
        // once.
        orderFirstView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // Each remaining row follows the same order: its icon, then the row view, then its click
        // listener.
        target.mIvMarkUnlike = Utils.findRequiredViewAsType(source, R.id.iv_mark_unlike, "field 'mIvMarkUnlike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.menu_mark_unlike, "field 'mMenuMarkUnlike' and method 'onViewClicked'");
        target.mMenuMarkUnlike = Utils.castView(view, R.id.menu_mark_unlike, "field 'mMenuMarkUnlike'", RelativeLayout.class);
        markUnlikeView = view;
        markUnlikeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.mIvClearCache = Utils.findRequiredViewAsType(source, R.id.iv_clear_cache, "field 'mIvClearCache'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'mMenuClearCache' and method 'onViewClicked'");
        target.mMenuClearCache = Utils.castView(view, R.id.menu_clear_cache, "field 'mMenuClearCache'", RelativeLayout.class);
        clearCacheView = view;
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.menu_lock, "field 'mMenuLock' and method 'onViewClicked'");
        target.mMenuLock = Utils.castView(view, R.id.menu_lock, "field 'mMenuLock'", RelativeLayout.class);
        lockView = view;
        lockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.mIvClearData = Utils.findRequiredViewAsType(source, R.id.iv_clear_data, "field 'mIvClearData'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.menu_clear_data, "field 'mMenuClearData' and method 'onViewClicked'");
        target.mMenuClearData = Utils.castView(view, R.id.menu_clear_data, "field 'mMenuClearData'", RelativeLayout.class);
        clearDataView = view;
        clearDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.mIvUnstall = Utils.findRequiredViewAsType(source, R.id.iv_unstall, "field 'mIvUnstall'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.menu_unstall, "field 'mMenuUnstall' and method 'onViewClicked'");
        target.mMenuUnstall = Utils.castView(view, R.id.menu_unstall, "field 'mMenuUnstall'", RelativeLayout.class);
        unstallView = view;
        unstallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // Labels have no click handling, so each is only looked up and type-checked.
        target.mTvOrderFirst = Utils.findRequiredViewAsType(source, R.id.tv_order_first, "field 'mTvOrderFirst'", TextView.class);
        target.mTvMarkUnlike = Utils.findRequiredViewAsType(source, R.id.tv_mark_unlike, "field 'mTvMarkUnlike'", TextView.class);
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
        target.mTvClearData = Utils.findRequiredViewAsType(source, R.id.tv_clear_data, "field 'mTvClearData'", TextView.class);
        target.mTvUnstall = Utils.findRequiredViewAsType(source, R.id.tv_unstall, "field 'mTvUnstall'", TextView.class);
    }

    @Override
    public void unbind() {
        LikeAppManageDialog target = this.target;
        // This guard makes a second unbind throw instead of reaching the click views, which are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the dialog's fields drops its references to the inflated views.
        target.mIvOrderFirst = null;
        target.mMenuOrderFirst = null;
        target.mIvMarkUnlike = null;
        target.mMenuMarkUnlike = null;
        target.mIvClearCache = null;
        target.mMenuClearCache = null;
        target.mIvLock = null;
        target.mMenuLock = null;
        target.mIvClearData = null;
        target.mMenuClearData = null;
        target.mIvUnstall = null;
        target.mMenuUnstall = null;
        target.mTvOrderFirst = null;
        target.mTvMarkUnlike = null;
        target.mTvClearCache = null;
        target.mTvLock = null;
        target.mTvClearData = null;
        target.mTvUnstall = null;

        // Each listener is removed before its reference is dropped, so a late click cannot reach
        // the dialog.
        orderFirstView.setOnClickListener(null);
        orderFirstView = null;
        markUnlikeView.setOnClickListener(null);
        markUnlikeView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        clearDataView.setOnClickListener(null);
        clearDataView = null;
        unstallView.setOnClickListener(null);
        unstallView = null;
    }
}
