/*
 * Connects the password-change dialog to its layout. It fills the dialog's six view fields, sends
 * clicks on cancel and confirm to onViewClicked, and keeps those two views so unbind can detach
 * their listeners. Lookups throw at once if a view is absent or of the wrong type.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.PassWordLayout;

public class ModifyPswDialog_ViewBinding implements Unbinder {
  public ModifyPswDialog target;

  public View cancelView;
  public View confirmView;

  /**
   * target is final because the anonymous listeners below capture it; they keep calling the dialog
   * until unbind removes them.
   */
  public ModifyPswDialog_ViewBinding(final ModifyPswDialog target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPswView = Utils.findRequiredViewAsType(source, R.id.psw_view, "field 'mPswView'", PassWordLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same local is reused for the confirm button after the cancel view was saved in
    // cancelView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvModifySucceed = Utils.findRequiredViewAsType(source, R.id.tv_modify_succeed, "field 'mTvModifySucceed'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the field first makes a second unbind throw instead of repeating the work.
    ModifyPswDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mTvTitle = null;
    target.mPswView = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mTvModifySucceed = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
