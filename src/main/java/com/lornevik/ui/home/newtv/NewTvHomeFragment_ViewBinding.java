/*
 * Connects the views of the TV home layout to fields of NewTvHomeFragment and routes clicks on its
 * menu entries and settings button to the fragment. The constructor looks up each view by resource
 * id under the given root and writes it into the fragment. For each clickable view it attaches a
 * debounced listener that forwards to onViewClicked. The binding keeps its own reference to every
 * view that gets a listener. unbind may run once: it clears the fragment's view fields, then uses
 * those references to detach the nine listeners.
 */
package com.lornevik.ui.home.newtv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.AdsPlayView;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;

public class NewTvHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign the binding was already
   * released and rejects the call.
   */
  public NewTvHomeFragment targetFragment;

  /**
   * This field and the following View fields hold views that got click listeners. unbind needs
   * them to reach each view after the fragment's own fields have been set to null.
   */
  public View menuSetting;

  public View menuClear;

  public View menuFile;

  public View menuLock;

  public View menuWifi;

  public View menuPersonal;

  public View menuTask;

  public View menuSwitchSource;

  /**
   * Holds the ivSetting view, which the fragment never receives as a field, only as the source of
   * a click.
   */
  public View footerButton;

  public NewTvHomeFragment_ViewBinding(final NewTvHomeFragment target, View source) {
    this.targetFragment = target;

    // Every lookup is required: a missing id, or a view not of the named class, makes the
    // constructor throw, so the layout and these field types must change together.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'mRvLike'", OrderDrawChildRecyclerView.class);
    target.mRvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'mRvApps'", OrderDrawChildRecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.flRootContainer, "field 'mRoot'", FrameLayout.class);
    target.mCatainerScroll = Utils.findRequiredViewAsType(source, R.id.catainer_scroll, "field 'mCatainerScroll'", NestedScrollView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", ConstraintLayout.class);
    target.mBgTop = Utils.findRequiredViewAsType(source, R.id.bglToolbar, "field 'mBgTop'", FrameLayout.class);
    target.mBgDim = Utils.findRequiredViewAsType(source, R.id.bg_dim, "field 'mBgDim'", FrameLayout.class);
    // A clickable menu entry is bound in two steps. An untyped lookup keeps the View for the
    // listener, then castView checks that it is a ConstraintLayout before storing it in the
    // fragment.
    View view = Utils.findRequiredView(source, R.id.menu_setting, "field 'mMenuSetting' and method 'onViewClicked'");
    target.mMenuSetting = Utils.castView(view, R.id.menu_setting, "field 'mMenuSetting'", ConstraintLayout.class);
    menuSetting = view;
    // Every listener in this constructor passes the clicked view unchanged to the same
    // onViewClicked, so that View is the fragment's only clue to which entry was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view variable is reused for each clickable entry. Its value is copied into the
    // matching binding field before the next lookup overwrites it, or unbind could not detach the
    // earlier listener.
    view = Utils.findRequiredView(source, R.id.menu_clear, "field 'mMenuClear' and method 'onViewClicked'");
    target.mMenuClear = Utils.castView(view, R.id.menu_clear, "field 'mMenuClear'", ConstraintLayout.class);
    menuClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_file, "field 'mMenuFile' and method 'onViewClicked'");
    target.mMenuFile = Utils.castView(view, R.id.menu_file, "field 'mMenuFile'", ConstraintLayout.class);
    menuFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_lock, "field 'mMenuLock' and method 'onViewClicked'");
    target.mMenuLock = Utils.castView(view, R.id.menu_lock, "field 'mMenuLock'", ConstraintLayout.class);
    menuLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_wifi, "field 'mMenuWifi' and method 'onViewClicked'");
    target.mMenuWifi = Utils.castView(view, R.id.menu_wifi, "field 'mMenuWifi'", ConstraintLayout.class);
    menuWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_personal, "field 'mMenuPersonal' and method 'onViewClicked'");
    target.mMenuPersonal = Utils.castView(view, R.id.menu_personal, "field 'mMenuPersonal'", ConstraintLayout.class);
    menuPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLayoutTask is only looked up; this binding gives it no click listener.
    target.mLayoutTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'mLayoutTask'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_task, "field 'mMenuTask' and method 'onViewClicked'");
    target.mMenuTask = Utils.castView(view, R.id.menu_task, "field 'mMenuTask'", ConstraintLayout.class);
    menuTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_switch_source, "field 'mMenuSwitchSource' and method 'onViewClicked'");
    target.mMenuSwitchSource = Utils.castView(view, R.id.menu_switch_source, "field 'mMenuSwitchSource'", ConstraintLayout.class);
    menuSwitchSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both task tip fields come from untyped lookups, so they hold plain Views and accept any
    // widget class under those ids.
    target.mTaskTip = Utils.findRequiredView(source, R.id.iv_small_task_tip, "field 'mTaskTip'");
    target.mTaskTipSmall = Utils.findRequiredView(source, R.id.iv_task_tip, "field 'mTaskTipSmall'");
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'mLayoutAds'", FrameLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mAdsPlayView = Utils.findRequiredViewAsType(source, R.id.apGridAds, "field 'mAdsPlayView'", AdsPlayView.class);
    target.mLayoutTaskSmall = Utils.findRequiredViewAsType(source, R.id.layout_task_small, "field 'mLayoutTaskSmall'", ConstraintLayout.class);
    target.mIvCoinLogo = Utils.findRequiredViewAsType(source, R.id.iv_coin_logo, "field 'mIvCoinLogo'", ImageView.class);
    target.mCoinGroup = Utils.findRequiredViewAsType(source, R.id.coin_group, "field 'mCoinGroup'", Group.class);
    // ivSetting is wired like the menu entries but is not stored in the fragment, so footerButton
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    footerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewTvHomeFragment target = this.targetFragment;
    // A second call throws, which exposes a double release in the fragment lifecycle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetFragment = null;

    // After these assignments the fragment's view fields are null, and any later dereference of
    // them by the fragment fails with a NullPointerException.
    target.mIvLogo = null;
    target.mIvWifi = null;
    target.mRvLike = null;
    target.mRvApps = null;
    target.mRoot = null;
    target.mCatainerScroll = null;
    target.mToolBar = null;
    target.mBgTop = null;
    target.mBgDim = null;
    target.mMenuSetting = null;
    target.mMenuClear = null;
    target.mMenuFile = null;
    target.mMenuLock = null;
    target.mMenuWifi = null;
    target.mMenuPersonal = null;
    target.mLayoutTask = null;
    target.mMenuTask = null;
    target.mMenuSwitchSource = null;
    target.mTaskTip = null;
    target.mTaskTipSmall = null;
    target.mTvTip = null;
    target.mLayoutAds = null;
    target.mTvCountdown = null;
    target.mTvCoin = null;
    target.mAdsPlayView = null;
    target.mLayoutTaskSmall = null;
    target.mIvCoinLogo = null;
    target.mCoinGroup = null;

    // Each detach removes an anonymous listener that captures target, so the views stop referring
    // to the fragment. These steps rely on the binding's own fields because the fragment's fields
    // were cleared above.
    menuSetting.setOnClickListener(null);
    menuSetting = null;
    menuClear.setOnClickListener(null);
    menuClear = null;
    menuFile.setOnClickListener(null);
    menuFile = null;
    menuLock.setOnClickListener(null);
    menuLock = null;
    menuWifi.setOnClickListener(null);
    menuWifi = null;
    menuPersonal.setOnClickListener(null);
    menuPersonal = null;
    menuTask.setOnClickListener(null);
    menuTask = null;
    menuSwitchSource.setOnClickListener(null);
    menuSwitchSource = null;
    // As with the other views, the listener is removed before the field is nulled. A repeated
    // unbind stops at the targetFragment check and never reaches these null fields.
    footerButton.setOnClickListener(null);
    footerButton = null;
  }
}
