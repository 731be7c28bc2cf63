/*
 * Looks up the ad player and the countdown label by id in the given root view and stores them in
 * BootAdsFragment's fields. unbind clears those fields again.
 */
package com.lornevik.ui.ads;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.AdsPlayView;

public class BootAdsFragment_ViewBinding implements Unbinder {
  public BootAdsFragment target;

  public BootAdsFragment_ViewBinding(BootAdsFragment target, View source) {
    this.target = target;

    // The required lookup throws when the id is missing or the view has the wrong type.
    target.mAdsPlayView = Utils.findRequiredViewAsType(source, R.id.app_video_view, "field 'mAdsPlayView'", AdsPlayView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    BootAdsFragment target = this.target;
    // The target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdsPlayView = null;
    target.mTvCountDown = null;
  }
}
