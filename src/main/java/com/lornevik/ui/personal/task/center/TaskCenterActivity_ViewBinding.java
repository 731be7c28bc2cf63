/*
 * Binds TaskCenterActivity's view fields from the layout and routes clicks on seven views to its
 * onClick. The constructor looks up each view by id. The sign-in, watch-ads, install-apps and mall
 * views both fill an activity field and get a click listener, while recharge, detail and rule
 * entry only get a listener. Each clickable view is also kept in a field here, so unbind can
 * detach its listener after nulling every activity field it set.
 */
package com.lornevik.ui.personal.task.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public TaskCenterActivity target;

  /**
   * These view fields exist only so unbind can clear listeners. The activity has no field at all
   * for recharge, detail or rule, and its own fields are nulled before the listeners are removed.
   */
  public View viewSignIn;

  public View viewWatchAds;

  public View viewInstallApps;

  public View viewGoMall;

  public View viewRecharge;

  public View viewDetail;

  public View viewRule;

  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView finds the view once, castView types it
    // for the field, and the same reference gets the listener.
    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mLayoutSignIn = Utils.findRequiredViewAsType(source, R.id.layout_sign_in, "field 'mLayoutSignIn'", ConstraintLayout.class);
    // ButterKnife's Utils report a missing id using this description, which names both the field
    // and the onClick method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn' and method 'onClick'");
    target.mTvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    viewSignIn = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // is released, so a rapid double tap calls onClick once. Every listener here forwards to the
    // same target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain typed lookups with no listener; a view of another class makes the cast fail with the
    // field name in the message.
    target.mTvSignDes = Utils.findRequiredViewAsType(source, R.id.tv_sign_des, "field 'mTvSignDes'", TextView.class);
    target.mTvSignInCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_coin, "field 'mTvSignInCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_watch_ads, "field 'mLayoutWatchAds' and method 'onClick'");
    target.mLayoutWatchAds = Utils.castView(view, R.id.layout_watch_ads, "field 'mLayoutWatchAds'", ConstraintLayout.class);
    viewWatchAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_install_apps, "field 'mLayoutInstallApps' and method 'onClick'");
    target.mLayoutInstallApps = Utils.castView(view, R.id.layout_install_apps, "field 'mLayoutInstallApps'", ConstraintLayout.class);
    viewInstallApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_go_mall, "field 'mLayoutGoMall' and method 'onClick'");
    target.mLayoutGoMall = Utils.castView(view, R.id.layout_go_mall, "field 'mLayoutGoMall'", ConstraintLayout.class);
    viewGoMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWatchAdsCoin = Utils.findRequiredViewAsType(source, R.id.tv_watch_ads_coin, "field 'mTvWatchAdsCoin'", TextView.class);
    target.mTvAppCoin = Utils.findRequiredViewAsType(source, R.id.tv_app_coin, "field 'mTvAppCoin'", TextView.class);
    target.mLayoutSignCoin = Utils.findRequiredViewAsType(source, R.id.layout_sign_coin, "field 'mLayoutSignCoin'", RelativeLayout.class);
    target.mLayoutAdsCoin = Utils.findRequiredViewAsType(source, R.id.layout_ads_coin, "field 'mLayoutAdsCoin'", RelativeLayout.class);
    target.mLayoutAppCoin = Utils.findRequiredViewAsType(source, R.id.layout_app_coin, "field 'mLayoutAppCoin'", RelativeLayout.class);
    target.mLayoutMallCoin = Utils.findRequiredViewAsType(source, R.id.layout_mall_coin, "field 'mLayoutMallCoin'", RelativeLayout.class);
    target.mTvMallCoin = Utils.findRequiredViewAsType(source, R.id.tv_mall_coin, "field 'mTvMallCoin'", TextView.class);
    target.mTvAdsDes = Utils.findRequiredViewAsType(source, R.id.tv_ads_des, "field 'mTvAdsDes'", TextView.class);
    target.mTvAppDes = Utils.findRequiredViewAsType(source, R.id.tv_app_des, "field 'mTvAppDes'", TextView.class);
    target.mTvMallDes = Utils.findRequiredViewAsType(source, R.id.tv_mall_des, "field 'mTvMallDes'", TextView.class);
    // These three views have no activity field. The lookup only attaches the click listener, and
    // onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_entry, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A second unbind throws instead of silently nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTvCoin = null;
    target.mLayoutSignIn = null;
    target.mTvSignIn = null;
    target.mTvSignDes = null;
    target.mTvSignInCoin = null;
    target.mLayoutWatchAds = null;
    target.mLayoutInstallApps = null;
    target.mLayoutGoMall = null;
    target.mTvWatchAdsCoin = null;
    target.mTvAppCoin = null;
    target.mLayoutSignCoin = null;
    target.mLayoutAdsCoin = null;
    target.mLayoutAppCoin = null;
    target.mLayoutMallCoin = null;
    target.mTvMallCoin = null;
    target.mTvAdsDes = null;
    target.mTvAppDes = null;
    target.mTvMallDes = null;

    // Each listener's inner class captures the target, so removing them stops the views from
    // calling into an unbound activity.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewWatchAds.setOnClickListener(null);
    viewWatchAds = null;
    viewInstallApps.setOnClickListener(null);
    viewInstallApps = null;
    viewGoMall.setOnClickListener(null);
    viewGoMall = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
