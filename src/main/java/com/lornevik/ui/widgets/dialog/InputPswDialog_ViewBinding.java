/*
 * Binds InputPswDialog's background image, password view and confirm button, and routes clicks on
 * the cancel and confirm views to onViewClicked. Each required lookup fails if its view is missing
 * or of the wrong type. The two clickable views are kept so that unbind can detach their
 * listeners. unbind may run only once: it clears the three dialog fields and both listeners, and a
 * second call throws IllegalStateException.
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

public class InputPswDialog_ViewBinding implements Unbinder {
    public InputPswDialog target;
    public View cancelView;
    public View confirmView;
    public InputPswDialog_ViewBinding(InputPswDialog target, View source) {
        this.target = target;
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        View view;
        view = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mPswView = Utils.findRequiredViewAsType(source, R.id.psw_view, "field 'mPswView'", PassWordLayout.class);
        // cancelView is kept only so that unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // Both buttons share onViewClicked, which branches on the clicked view's id; the
        // debouncing listener drops rapid repeat clicks.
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
        InputPswDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBg = null;
        target.mPswView = null;
        target.mTvConfirm = null;

        // Listeners go before the references, so a late click cannot reach the cleared dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
