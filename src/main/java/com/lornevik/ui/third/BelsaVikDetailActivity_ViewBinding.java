/*
 * Butter Knife binding for BelsaVikDetailActivity. The constructor copies each required view into
 * the target's fields and wires bt_retry through a DebouncingOnClickListener that retries loading.
 * unbind nulls those fields and detaches the click listener. A second unbind throws
 * IllegalStateException.
 */
package com.lornevik.ui.third;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;

public class BelsaVikDetailActivity_ViewBinding implements Unbinder {
  public BelsaVikDetailActivity target;

  /**
   * Holds the retry button as a plain View so unbind can remove its click listener after
   * target.mBtRetry has been nulled.
   */
  public View viewBtRetry;

  public BelsaVikDetailActivity_ViewBinding(final BelsaVikDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIvCoin'", ImageView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'mTvCoinName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", VerticalCenterRecyclerView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ConstraintLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", ConstraintLayout.class);
    // One lookup serves both the typed mBtRetry field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onClick'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    viewBtRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Loading is shown before the requests start; showError or showCoinDetails later hides it.
        target.showLoading();
        target.loadData();
      }
    });
  }

  @Override
  public void unbind() {
    BelsaVikDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCoin = null;
    target.mTvCoinName = null;
    target.mTvCoin = null;
    target.mIvQrcode = null;
    target.mRv = null;
    target.mLayoutContent = null;
    target.mLayoutFailed = null;
    target.mBtRetry = null;

    // Detaching the listener drops the anonymous class's reference to the activity held through
    // target.
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;
  }
}
