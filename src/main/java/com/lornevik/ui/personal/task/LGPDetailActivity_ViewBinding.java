/*
 * Finds the detail list and page label by id in the source view and stores them on the activity;
 * each lookup throws if the view is missing or of another class. unbind nulls both fields and
 * throws if called a second time.
 */
package com.lornevik.ui.personal.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;

public class LGPDetailActivity_ViewBinding implements Unbinder {
  public LGPDetailActivity target;

  public LGPDetailActivity_ViewBinding(LGPDetailActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRv'", VerticalCenterRecyclerView.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'mTvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    LGPDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvPage = null;
  }
}
