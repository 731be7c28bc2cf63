/*
 * Binds GrayTipDialog's views from an inflated layout and routes clicks on its cancel and confirm
 * views to onViewClicked, in the form of ButterKnife bindings. The constructor looks up each
 * required view and fails if one is missing or of the wrong type. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind may run only once: it clears the dialog's five
 * view fields and both listeners, and a second call throws IllegalStateException.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class GrayTipDialog_ViewBinding implements Unbinder {
    public GrayTipDialog target;
    public View cancelView;
    public View confirmView;
    public GrayTipDialog_ViewBinding(GrayTipDialog target, View source) {
        this.target = target;
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        View view;
        // One lookup serves both the mTvCancel field and the click target, and the description
        // string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so one press runs onViewClicked
        // once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @Override
    public void unbind() {
        GrayTipDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBg = null;
        target.mTvTitle = null;
        target.mTvTip = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;

        // Each listener is removed before its reference is dropped, so a late click cannot reach
        // the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
