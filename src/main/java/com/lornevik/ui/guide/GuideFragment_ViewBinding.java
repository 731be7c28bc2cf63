/*
 * Binds GuideFragment's indicator container, pager and both buttons by id, and wires each button's
 * clicks to GuideFragment.onClick through a debouncing listener. The button views are also kept in
 * this class's own fields. Those fields let unbind detach the click listeners after it has cleared
 * the fragment's fields and the target reference.
 */
package com.lornevik.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;

  /**
   * Held separately from the fragment field so unbind can still remove the listener.
   */
  public View viewBtPre;

  public View viewBtNext;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'mPager'", ViewPager2.class);
    // A single lookup serves both the button field and its click handler. The cast then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'mBtPre' and method 'onClick'");
    target.mBtPre = Utils.castView(view, R.id.btn_pre, "field 'mBtPre'", Button.class);
    viewBtPre = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous click's
    // re-enable has run on the main thread. A quick double press within that window therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = Utils.castView(view, R.id.btn_next, "field 'mBtNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorContainer = null;
    target.mPager = null;
    target.mBtPre = null;
    target.mBtNext = null;

    // Removing the listeners stops the buttons from calling the fragment after unbinding.
    viewBtPre.setOnClickListener(null);
    viewBtPre = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
