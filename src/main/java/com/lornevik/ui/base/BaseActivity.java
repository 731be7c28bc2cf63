/*
 * Base for this app's activities. onCreate sets the layout from getLayoutId and then runs
 * bindViews, initViews, initPresenter and initData in that order, and subclasses override those
 * hooks. A single LoadingDialog is created lazily and reused by showLoading, toggleLoading and
 * hideLoading. Disposables added through addDisposable are collected in one lazily created
 * CompositeDisposable, which onDestroy disposes after unbinding the views.
 */
package com.lornevik.ui.base;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.utils.TraceLog;
import app.ui.lock.mvp.contract.BaseView;
import app.manage.ui.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    public Unbinder unbinder;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public abstract int getLayoutId();

    public LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        // showLoading lets the user cancel the dialog, while toggleLoading shows the same instance
        // as non-cancelable.
        loadingDialog.setCancelable(true);
        loadingDialog.showDialogFragment(getSupportFragmentManager(), loadingDialog.TAG);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                // Dismissing with state loss allowed avoids failing after the activity has saved
                // its state. Any exception is logged and swallowed.
                loadingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                TraceLog.logError("hideLoading Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void toggleLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.setCancelable(false);
        loadingDialog.showDialogFragment(getSupportFragmentManager(), loadingDialog.TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, so ButterKnife can find the views, and views
        // are bound before initViews uses them.
        setContentView(getLayoutId());
        bindViews();
        initViews();
        initPresenter();
        initData();
    }

    public void bindViews() {
        unbinder = ButterKnife.bind(this);
        Instrumentation inst = new Instrumentation();
        // Takes the app out of touch mode, so focus can be shown when navigating with keys.
        inst.setInTouchMode(false);
    }

    public void initViews() {
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void focusView(View view) {
        if (view != null) {
            view.requestFocus();
            // The second request also takes focus while the device is in touch mode.
            view.requestFocusFromTouch();
        }
    }

    /** Disposed with the screen. */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // The composite is created on the first add, so onDestroy checks it for null.
        if (disposables == null) disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
