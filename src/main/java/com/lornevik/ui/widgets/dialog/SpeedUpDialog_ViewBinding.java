/*
 * Connects SpeedUpDialog's three view fields to the views in its inflated layout and clears them
 * again on unbind.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.yuyashuai.frameanimation.FrameAnimationView;

public class SpeedUpDialog_ViewBinding implements Unbinder {
    public SpeedUpDialog target;

    public SpeedUpDialog_ViewBinding(SpeedUpDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view
        // has the wrong type, so the layout must contain all three.
        target.mIvSpeedUp = Utils.findRequiredViewAsType(source, R.id.iv_speed_up, "field 'mIvSpeedUp'", FrameAnimationView.class);
        target.mTvSpeedProgress = Utils.findRequiredViewAsType(source, R.id.tv_speed_progress, "field 'mTvSpeedProgress'", TextView.class);
        target.mLayoutSpeedUp = Utils.findRequiredViewAsType(source, R.id.fl_speed_up, "field 'mLayoutSpeedUp'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SpeedUpDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSpeedUp = null;
        target.mTvSpeedProgress = null;
        target.mLayoutSpeedUp = null;
    }
}
