/*
 * Wires TipDialog's views and clicks under ButterKnife's Unbinder contract: the constructor fills
 * four view fields and attaches one debounced listener each to cancel and confirm, and unbind
 * reverses both. The raw views are kept in cancelView and confirmView so unbind can detach their
 * listeners, so unbind needs the constructor to have completed.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the four TipDialog views and routes clicks on cancel and OK to onViewClicked. The OK
 * listener's view id must equal R.id.tv_confirm, or onViewClicked treats OK as cancel.
 */
public class TipDialog_ViewBinding implements Unbinder
{
    public TipDialog target;

    public TipDialog_ViewBinding(TipDialog target, View source)
    {
        super();
        this.target = target;
        // Each required lookup throws IllegalStateException if the id is not found in source or
        // the view has another type.
        target.mIvBg = Utils.findRequiredViewAsType(source,
                                                    2131230955, "field 'mIvBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(
                source, 2131231318, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source,
                                                     2131231317, "field 'mTvTip'", TextView.class);
        // Cancel is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, 2131231260,
                                           "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view,
                                          2131231260, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }

        });
        view = Utils.findRequiredView(source, 2131231267,
                                      "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }

        });
    }

    public void unbind()
    {
        Object localObject = target;
        if (localObject == null)
        {
            localObject = new IllegalStateException("Bindings already cleared.");
            throw ((IllegalStateException) localObject);
        }
        target = null;
        ((TipDialog) localObject).mIvBg = null;
        ((TipDialog) localObject).mTvTitle = null;
        ((TipDialog) localObject).mTvTip = null;
        ((TipDialog) localObject).mTvCancel = null;
        // The anonymous listeners hold the original target, so leaving them attached would let
        // clicks reach a dialog whose view fields are already null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    public View cancelView;
    public View confirmView;
}
