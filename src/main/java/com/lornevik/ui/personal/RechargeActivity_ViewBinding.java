/*
 * Binds RechargeActivity's image view and its four title and price text views from the layout, and
 * clears them in unbind. No click listeners are involved, so the binding keeps only the target
 * reference.
 */
package com.lornevik.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    public RechargeActivity target;


    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class; the string names the field in that error.
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTvTitle1'", TextView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'mTvPrice1'", TextView.class);
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTvTitle2'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'mTvPrice2'", TextView.class);
        target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'mTvTitle3'", TextView.class);
        target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'mTvPrice3'", TextView.class);
        target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'mTvTitle4'", TextView.class);
        target.mTvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price_4, "field 'mTvPrice4'", TextView.class);
    }


    @Override
    public void unbind() {
        RechargeActivity target_ = this.target;
        // The first unbind sets target to null, so a second call throws rather than clearing
        // again.
        if (target_ == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the nine fields drops the activity's references to the views once the layout is
        // released.
        target_.mIvQrcode = null;
        target_.mTvTitle1 = null;
        target_.mTvPrice1 = null;
        target_.mTvTitle2 = null;
        target_.mTvPrice2 = null;
        target_.mTvTitle3 = null;
        target_.mTvPrice3 = null;
        target_.mTvTitle4 = null;
        target_.mTvPrice4 = null;
    }
}
