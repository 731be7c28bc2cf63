/*
 * Connects the views of the mining home layout to the fields of MiningHomeFragment and wires up
 * its settings button. The constructor looks up each view by resource id under the given root and
 * writes it into the fragment. It then attaches a debounced click listener that builds and shows a
 * SettingDialog. unbind undoes this and may run only once: it clears the fragment's view fields
 * and detaches the listener, and after that the fragment must not read those fields.
 */
package com.lornevik.ui.home.mining;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.AdsPlayView;
import com.lornevik.ui.widgets.HorizontalCenterRecyclerView;
import com.lornevik.ui.widgets.dialog.SettingDialog;

import app.dialog.BaseDialogFragment;
import app.home.mining.listeners.MiningSettingDialogListener;

public class MiningHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as already released,
   * which is how unbind detects a second call.
   */
  public MiningHomeFragment targetFragment;

  /**
   * The fragment has no field for the settings view, so the binding keeps its own reference, which
   * unbind needs in order to remove the click listener.
   */
  public View settingButton;

  public MiningHomeFragment_ViewBinding(final MiningHomeFragment target, View source) {
    this.targetFragment = target;

    // Each lookup is required: a missing id, or a view of another class under that id, makes the
    // constructor throw, so the layout and the field types must change together.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.flRootContainer, "field 'mRoot'", FrameLayout.class);
    target.mIvCoinLogo = Utils.findRequiredViewAsType(source, R.id.iv_coin_logo, "field 'mIvCoinLogo'", ImageView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    target.mLayoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'mLayoutList'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", HorizontalCenterRecyclerView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvEditTip = Utils.findRequiredViewAsType(source, R.id.tv_edit_tip, "field 'mTvEditTip'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'mContainerTop'", RelativeLayout.class);
    target.mContainerAds = Utils.findRequiredViewAsType(source, R.id.container_ads, "field 'mContainerAds'", FrameLayout.class);
    target.mAdsPlayView = Utils.findRequiredViewAsType(source, R.id.apGridAds, "field 'mAdsPlayView'", AdsPlayView.class);
    // mTaskTip is looked up without a type check, so it holds a plain View and accepts any widget
    // class under that id.
    target.mTaskTip = Utils.findRequiredView(source, R.id.iv_task_tip, "field 'mTaskTip'");
    target.mLayoutTaskSmall = Utils.findRequiredViewAsType(source, R.id.layout_task_small, "field 'mLayoutTaskSmall'", ConstraintLayout.class);
    target.mCoinGroup = Utils.findRequiredViewAsType(source, R.id.coin_group, "field 'mCoinGroup'", Group.class);
    // The description string only ends up in the error message when the view is absent.
    View view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    settingButton = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's
    // main-thread turn has finished, which keeps a quick double press from running doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Open the settings dialog when the setting button is clicked
        if (v.getId() == R.id.ivSetting) {
          // mRoot, mSettingMenuTool and the fragment manager are read when the click happens, not at bind
          // time, so they must be set before the user can click. A new dialog is built on every
          // click.
          BaseDialogFragment dialog = new SettingDialog(target.mRoot, target.mSettingMenuTool, new MiningSettingDialogListener(target));
          // getParentFragmentManager throws if the fragment is not attached when the click
          // happens; the dialog is registered under its TAG in that manager.
          dialog.showDialogFragment(target.getParentFragmentManager(), dialog.TAG);
        }
      }
    });
  }

  @Override
  public void unbind() {
    MiningHomeFragment target = this.targetFragment;
    // A second unbind throws rather than passing silently, which exposes a double release in the
    // fragment lifecycle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetFragment = null;

    target.mRoot = null;
    target.mIvCoinLogo = null;
    target.mTvCoin = null;
    target.mIvWifi = null;
    target.mLayoutList = null;
    target.mRv = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvLogo = null;
    target.mTvEditTip = null;
    target.mTvCountdown = null;
    target.mContainerTop = null;
    target.mContainerAds = null;
    target.mAdsPlayView = null;
    target.mTaskTip = null;
    target.mLayoutTaskSmall = null;
    target.mCoinGroup = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // refers to the fragment. This must happen before settingButton is nulled, because that field
    // is the only route to the view here.
    settingButton.setOnClickListener(null);
    settingButton = null;
  }
}
