/*
 * Connects LockListActivity to its layout. The constructor looks up each view in source, stores it
 * into the activity's public fields, and routes clicks on the back and change-password views to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.lornevik.ui.lock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;

public class LockListActivity_ViewBinding implements Unbinder {
    public LockListActivity target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    public View modifyPswView;
    public View backView;

    public LockListActivity_ViewBinding(LockListActivity target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", OrderDrawChildRecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView'");
        // One lookup serves both the mModifyPsw field and its click handler; castView then checks
        // that the view is a TextView.
        modifyPswView = Utils.findRequiredView(source, R.id.tv_modify_psw, "field 'mModifyPsw' and method 'onViewClicked'");
        target.mModifyPsw = Utils.castView(modifyPswView, R.id.tv_modify_psw, "field 'mModifyPsw'", TextView.class);
        modifyPswView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        LockListActivity target_ = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing again.
        if (target_ == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target_.mRoot = null;
        target_.mRv = null;
        target_.mEmptyView = null;
        target_.mModifyPsw = null;


        modifyPswView.setOnClickListener(null);
        modifyPswView = null;


        backView.setOnClickListener(null);
        backView = null;
    }
}
