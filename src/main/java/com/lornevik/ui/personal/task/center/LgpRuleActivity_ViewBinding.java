/*
 * Connects the layout's tv_rule view to LgpRuleActivity.mTvRule when constructed, and clears that
 * reference in unbind.
 */
package com.lornevik.ui.personal.task.center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;

public class LgpRuleActivity_ViewBinding implements Unbinder {
  public LgpRuleActivity target;

  public LgpRuleActivity_ViewBinding(LgpRuleActivity target, View source) {
    this.target = target;

    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    LgpRuleActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance is released
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRule = null;
  }
}
