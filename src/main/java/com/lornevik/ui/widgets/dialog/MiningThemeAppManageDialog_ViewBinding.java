/*
 * Connects the app-management menu dialog to its inflated layout. Each required view is looked up
 * by id and stored in the dialog's matching field, and each of the five menu rows gets a click
 * listener that forwards to the dialog's onViewClicked. The row views are also kept here so unbind
 * can take their listeners off again. A missing view, or one of the wrong type, makes the
 * constructor fail at once through Butterknife's Utils rather than leaving a null field.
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

public class MiningThemeAppManageDialog_ViewBinding implements Unbinder {
    public MiningThemeAppManageDialog target;

    /**
     * Row views held only so unbind can clear their click listeners after the dialog's fields are
     * nulled.
     */
    public View menuClearCacheView;
    public View menuEditView;
    public View menuClearDataView;
    public View menuUnstallView;
    public View menuLockView;

    /**
     * Each row is fetched once as a plain View, cast to RelativeLayout for the dialog's field, and
     * given its listener on that same instance.
     */
    public MiningThemeAppManageDialog_ViewBinding(MiningThemeAppManageDialog target, View source) {
        this.target = target;

        target.mIvClearCache = Utils.findRequiredViewAsType(source, R.id.iv_clear_cache, "field 'mIvClearCache'", ImageView.class);
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'mMenuClearCache' and method 'onViewClicked'");
        target.mMenuClearCache = Utils.castView(view, R.id.menu_clear_cache, "field 'mMenuClearCache'", RelativeLayout.class);
        menuClearCacheView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // finished with the first, so a quick double press does not run a menu action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five rows call the same method, which picks the action by the clicked view's
                // id.
                target.onViewClicked(v);
            }
        });
        target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_edit, "field 'mMenuEdit' and method 'onViewClicked'");
        target.mMenuEdit = Utils.castView(view, R.id.menu_edit, "field 'mMenuEdit'", RelativeLayout.class);
        menuEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvClearData = Utils.findRequiredViewAsType(source, R.id.iv_clear_data, "field 'mIvClearData'", ImageView.class);
        target.mTvClearData = Utils.findRequiredViewAsType(source, R.id.tv_clear_data, "field 'mTvClearData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_clear_data, "field 'mMenuClearData' and method 'onViewClicked'");
        target.mMenuClearData = Utils.castView(view, R.id.menu_clear_data, "field 'mMenuClearData'", RelativeLayout.class);
        menuClearDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvUnstall = Utils.findRequiredViewAsType(source, R.id.iv_unstall, "field 'mIvUnstall'", ImageView.class);
        target.mTvUnstall = Utils.findRequiredViewAsType(source, R.id.tv_unstall, "field 'mTvUnstall'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_unstall, "field 'mMenuUnstall' and method 'onViewClicked'");
        target.mMenuUnstall = Utils.castView(view, R.id.menu_unstall, "field 'mMenuUnstall'", RelativeLayout.class);
        menuUnstallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_lock, "field 'mMenuLock' and method 'onViewClicked'");
        target.mMenuLock = Utils.castView(view, R.id.menu_lock, "field 'mMenuLock'", RelativeLayout.class);
        menuLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container gets no click handler; the dialog uses it only to find its first row for
        // initial focus.
        target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before anything else, so a second call hits the check and throws
        // instead of running twice.
        MiningThemeAppManageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's view fields lets the views be collected while the dialog object
        // lives on.
        target.mIvClearCache = null;
        target.mTvClearCache = null;
        target.mMenuClearCache = null;
        target.mIvEdit = null;
        target.mTvEdit = null;
        target.mMenuEdit = null;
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

        // Listeners are removed so the detached rows no longer reach the dialog through them.
        menuClearCacheView.setOnClickListener(null);
        menuClearCacheView = null;
        menuEditView.setOnClickListener(null);
        menuEditView = null;
        menuClearDataView.setOnClickListener(null);
        menuClearDataView = null;
        menuUnstallView.setOnClickListener(null);
        menuUnstallView = null;
        menuLockView.setOnClickListener(null);
        menuLockView = null;
    }
}
