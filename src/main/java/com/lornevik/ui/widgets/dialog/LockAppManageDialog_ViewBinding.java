/*
 * Binds a lock dialog's icon, title and lock menu row to the inflated layout, and makes a click on
 * that row start a package task for the dialog's current app. The constructor fills the target's
 * fields and keeps the row view so unbind can detach its listener; unbind can run only once, and a
 * second call throws.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.torbeto.IoTransformer;
import app.db.task.UnlockPackageTask;
import app.manage.ui.UnlockAppSubscriber;

import io.reactivex.Observable;

public class LockAppManageDialog_ViewBinding implements Unbinder {
    public LockAppManageDialog target;

    public View menuLockView;

    public LockAppManageDialog_ViewBinding(LockAppManageDialog target, View source) {
        this.target = target;

        target.mIvLock = Utils.findRequiredViewAsType(source, 2131230997, "field 'mIvLock'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, 2131231072, "field 'mMenuLock' and method 'onViewClicked'");
        target.mMenuLock = Utils.castView(view, 2131231072, "field 'mMenuLock'", RelativeLayout.class);
        menuLockView = view;
        // The listener captures the constructor's target parameter, not the field, so it keeps
        // working until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The id is the one the row was looked up by, so this check passes for every click
                // on this row.
                if (v.getId() == 2131231072) {
                    // builds the task for the app's package and subscribes the dialog's observer to it
                    String packageName = target.appData.packageName;
                    UnlockAppSubscriber subscriber = new UnlockAppSubscriber(target);
                    UnlockPackageTask task = new UnlockPackageTask(packageName);
                    Observable.create(task).compose(IoTransformer.INSTANCE).subscribe(subscriber);
                }
            }
        });
        target.mTvLock = Utils.findRequiredViewAsType(source, 2131231326, "field 'mTvLock'", TextView.class);
    }

    @Override
    public void unbind() {
        LockAppManageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLock = null;
        target.mMenuLock = null;
        target.mTvLock = null;

        menuLockView.setOnClickListener(null);
        menuLockView = null;
    }
}
