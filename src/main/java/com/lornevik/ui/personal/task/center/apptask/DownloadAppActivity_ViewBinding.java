/*
 * Butter Knife binding for DownloadAppActivity: the constructor looks up the required rv view into
 * mRv, unbind clears that field, and calling unbind a second time throws IllegalStateException.
 */
package com.lornevik.ui.personal.task.center.apptask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.R;

public class DownloadAppActivity_ViewBinding implements Unbinder {
  public DownloadAppActivity target;

  public DownloadAppActivity_ViewBinding(DownloadAppActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
