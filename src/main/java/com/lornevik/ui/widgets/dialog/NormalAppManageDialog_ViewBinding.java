/*
 * Connects the menu dialog's fields to views found under a layout root and routes clicks on the
 * five menu containers to the dialog's onViewClicked. For each entry it finds the icon and the
 * label, then the container, which it casts to RelativeLayout, stores on the dialog and keeps in
 * its own field. unbind nulls every field it set on the dialog and removes the click listeners
 * through those kept references. The constructor must run before the dialog touches its views, and
 * unbind may run only once.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class NormalAppManageDialog_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound flag: unbind sets it to null and refuses a second call.
     */
    public NormalAppManageDialog target;

    /**
     * Container views kept here as well, because unbind nulls the dialog's fields before it
     * removes the listeners.
     */
    public View clearCacheMenu;
    public View addToLikeMenu;
    public View clearDataMenu;
    public View unstallMenu;
    public View lockMenu;

    /**
     * Every lookup is "required": a missing id or wrong view type fails right away with an
     * exception naming the field. A layout change therefore shows up at bind time, not later as a
     * null.
     */
    public NormalAppManageDialog_ViewBinding(final NormalAppManageDialog target, View source) {
        this.target = target;
        View view;
        target.mIvClearCache = Utils.findRequiredViewAsType(source, R.id.iv_clear_cache, "field 'mIvClearCache'", ImageView.class);
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'mMenuClearCache' and method 'onViewClicked'");
        target.mMenuClearCache = Utils.castView(view, R.id.menu_clear_cache, "field 'mMenuClearCache'", RelativeLayout.class);
        clearCacheMenu = view;
        // The debouncing listener drops clicks that arrive before it is re-enabled after the
        // previous click, so a fast double press does not run an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvAddToLike = Utils.findRequiredViewAsType(source, R.id.iv_add_to_like, "field 'mIvAddToLike'", ImageView.class);
        target.mTvAddToLike = Utils.findRequiredViewAsType(source, R.id.tv_add_to_like, "field 'mTvAddToLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_add_to_like, "field 'mMenuAddToLike' and method 'onViewClicked'");
        target.mMenuAddToLike = Utils.castView(view, R.id.menu_add_to_like, "field 'mMenuAddToLike'", RelativeLayout.class);
        addToLikeMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvClearData = Utils.findRequiredViewAsType(source, R.id.iv_clear_data, "field 'mIvClearData'", ImageView.class);
        target.mTvClearData = Utils.findRequiredViewAsType(source, R.id.tv_clear_data, "field 'mTvClearData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_clear_data, "field 'mMenuClearData' and method 'onViewClicked'");
        target.mMenuClearData = Utils.castView(view, R.id.menu_clear_data, "field 'mMenuClearData'", RelativeLayout.class);
        clearDataMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The uninstall and lock containers are bound even when the dialog later hides them; GONE
        // views stay in the hierarchy and can still be found.
        target.mIvUnstall = Utils.findRequiredViewAsType(source, R.id.iv_unstall, "field 'mIvUnstall'", ImageView.class);
        target.mTvUnstall = Utils.findRequiredViewAsType(source, R.id.tv_unstall, "field 'mTvUnstall'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_unstall, "field 'mMenuUnstall' and method 'onViewClicked'");
        target.mMenuUnstall = Utils.castView(view, R.id.menu_unstall, "field 'mMenuUnstall'", RelativeLayout.class);
        unstallMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_lock, "field 'mMenuLock' and method 'onViewClicked'");
        target.mMenuLock = Utils.castView(view, R.id.menu_lock, "field 'mMenuLock'", RelativeLayout.class);
        lockMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container is bound last and gets no click listener; the dialog uses it only to move
        // initial focus.
        target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NormalAppManageDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvClearCache = null;
        target.mTvClearCache = null;
        target.mMenuClearCache = null;
        target.mIvAddToLike = null;
        target.mTvAddToLike = null;
        target.mMenuAddToLike = null;
        target.mIvClearData = null;
        target.mTvClearData = null;
        target.mMenuClearData = null;
        target.mIvUnstall = null;
        target.mTvUnstall = null;
        target.mMenuUnstall = null;
        target.mIvLock = null;
        target.mTvLock = null;
        target.mMenuLock = null;
        target.mMenuContainer = null;

        // Removing listeners stops a late click from calling onViewClicked on a dialog whose views
        // are already null.
        clearCacheMenu.setOnClickListener(null);
        clearCacheMenu = null;
        addToLikeMenu.setOnClickListener(null);
        addToLikeMenu = null;
        clearDataMenu.setOnClickListener(null);
        clearDataMenu = null;
        unstallMenu.setOnClickListener(null);
        unstallMenu = null;
        lockMenu.setOnClickListener(null);
        lockMenu = null;
    }
}
