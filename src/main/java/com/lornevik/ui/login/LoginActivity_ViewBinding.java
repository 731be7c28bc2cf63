/*
 * Binds LoginActivity's six view fields from the inflated layout and clears them again in unbind.
 * No click listeners are set here; LoginActivity attaches its own in initData.
 */
package com.lornevik.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing or the view has another type, rather
        // than leaving a null field for later.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mBtRefresh = Utils.findRequiredViewAsType(source, R.id.bt_refresh, "field 'mBtRefresh'", Button.class);
        target.mBtHowBind = Utils.findRequiredViewAsType(source, R.id.bt_how_bind, "field 'mBtHowBind'", Button.class);
        target.mLayoutInvalid = Utils.findRequiredViewAsType(source, R.id.layout_invalid, "field 'mLayoutInvalid'", RelativeLayout.class);
        target.mLayoutScaned = Utils.findRequiredViewAsType(source, R.id.layout_scaned, "field 'mLayoutScaned'", ConstraintLayout.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoginActivity target_ = this.target;
        // After the first unbind target is null, so a second call throws instead of clearing
        // twice.
        if (target_ == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once the layout is
        // released.
        target_.mIv = null;
        target_.mBtRefresh = null;
        target_.mBtHowBind = null;
        target_.mLayoutInvalid = null;
        target_.mLayoutScaned = null;
        target_.mPb = null;
    }
}
