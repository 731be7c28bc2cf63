/*
 * Connects the PIN dialog's fields to views found under a layout root and sends clicks on its
 * cancel and confirm views to onViewClicked. unbind nulls the dialog's fields and removes both
 * click listeners through references kept here, and it may run only once.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.PassWordLayout;

public class PswSettingDialog_ViewBinding implements Unbinder {
    public PswSettingDialog target;

    /**
     * Kept so unbind can remove the click listeners after the dialog's fields are cleared; the
     * cancel view is reachable only here.
     */
    public View cancelView;
    public View confirmView;

    public PswSettingDialog_ViewBinding(final PswSettingDialog target, View source) {
        this.target = target;
        View view;
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mPswView = Utils.findRequiredViewAsType(source, R.id.psw_view, "field 'mPswView'", PassWordLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        // The cast only checks that the cancel view is a TextView; the result is not stored on the
        // dialog.
        TextView tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        // The debouncing listener drops clicks until it is re-enabled, so a fast double press on
        // confirm does not run a step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PswSettingDialog target = this.target;
        // Null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBg = null;
        target.mTvTitle = null;
        target.mTvTip = null;
        target.mPswView = null;
        target.mTvConfirm = null;

        // Removing the click listeners stops later clicks from reaching a dialog whose fields are
        // now null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
