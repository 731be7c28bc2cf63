/*
 * Looks up the user info screen's views in a source view and stores them in the activity's fields.
 * Clicks on the recharge, unbind and join views go to the activity's single onClick through
 * debouncing listeners that drop rapid repeat taps. The constructor must run after the layout is
 * inflated. unbind clears the fields and listeners once; a second call throws.
 */
package com.lornevik.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners, since each
   * listener captures the activity.
   */
  public View rechargeView;

  public View unbindView;

  public View joinView;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.user_info_root, "field 'mRoot'", ConstraintLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ali_pay_avatar, "field 'mIvHead'", ImageView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvLoginDes = Utils.findRequiredViewAsType(source, R.id.ali_pay_info, "field 'mTvLoginDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onClick'");
    target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The join view gets a click handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onClick'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIvHead = null;
    target.mTvCoin = null;
    target.mTvLoginDes = null;
    target.mTvUnbind = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
