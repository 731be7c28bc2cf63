/*
 * Finds the video view and the countdown, coin and tip labels by id in the source view and stores
 * them on the activity; each lookup throws if the view is missing or has another class. unbind
 * nulls all four fields and throws if the bindings were already cleared.
 */
package com.lornevik.ui.personal.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.VideoPlayView;

public class PlayAdsActivity_ViewBinding implements Unbinder {
  public PlayAdsActivity target;

  public PlayAdsActivity_ViewBinding(PlayAdsActivity target, View source) {
    this.target = target;

    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play_ads, "field 'mPlayView'", VideoPlayView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountDown'", TextView.class);
    target.mTvCoinAnim = Utils.findRequiredViewAsType(source, R.id.tv_coin_anim, "field 'mTvCoinAnim'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayAdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's own cleanup and update handler check these fields for null, so they cope with
    // the fields being cleared here.
    target.mPlayView = null;
    target.mTvCountDown = null;
    target.mTvCoinAnim = null;
    target.mTvTip = null;
  }
}
