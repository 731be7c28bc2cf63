/*
 * Binds UpdateDialog's four view fields and sends clicks on the later and update buttons to
 * onViewClicked through debounced listeners. The two clickable views are also kept here so unbind
 * can remove their listeners after clearing the dialog's fields.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    public UpdateDialog target;
    public View laterView;
    public View updateView;

    public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once as a plain View, cast into the dialog field, then
        // reused for its listener; a missing id or wrong type throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.tv_update_later, "field 'mTvLater' and method 'onViewClicked'");
        target.mTvLater = Utils.castView(view, R.id.tv_update_later, "field 'mTvLater'", TextView.class);
        laterView = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // quick double tap on update runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onViewClicked'");
        target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvBgUpdate = Utils.findRequiredViewAsType(source, R.id.iv_dialog_update_bg, "field 'mIvBgUpdate'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'mTvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw; the listeners are removed afterwards
        // because the anonymous classes still hold the dialog.
        this.target = null;

        target.mTvLater = null;
        target.mTvUpdate = null;
        target.mIvBgUpdate = null;
        target.mTvDesc = null;

        laterView.setOnClickListener(null);
        laterView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
