/*
 * Binds MainActivity's container and marquee views from a source view, and unbind sets both fields
 * back to null.
 */
package com.lornevik.launcher;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.ui.widgets.CustomMarqueeTextView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mMarqueeTv = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mMarqueeTv'", CustomMarqueeTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled after the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mMarqueeTv = null;
  }
}
