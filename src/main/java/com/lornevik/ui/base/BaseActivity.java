package com.lornevik.ui.base;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.utils.TraceLog;
import app.ui.lock.mvp.contract.BaseView;
import app.manage.ui.BackKeyDialog;

/**
 * onCreate runs setContentView, bindViews, initViews, initPresenter and initData in that order.
 * Subclasses can therefore use bound views in initViews.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    public Unbinder unbinder;
    public i.a.q.a disposables;

    public abstract int getLayoutId();

    public BackKeyDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new BackKeyDialog();
        }

        loadingDialog.t0(true);
        loadingDialog.showDialogFragment(E(), loadingDialog.TAG);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                // Failures while dismissing the loading dialog are logged and not rethrown.
                loadingDialog.s0(true, false);
            } catch (Exception e) {
                TraceLog.logError("hideLoading Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void toggleLoading() {
        if (loadingDialog == null) {
            loadingDialog = new BackKeyDialog();
        }
        loadingDialog.t0(false);
        loadingDialog.showDialogFragment(E(), loadingDialog.TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindViews();
        initViews();
        initPresenter();
        initData();
    }

    public void bindViews() {
        unbinder = ButterKnife.bind(this);
        // Turning touch mode off keeps focus highlighting visible for key navigation.
        Instrumentation inst = new Instrumentation();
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
            // requestFocusFromTouch also leaves touch mode if needed, so the focus request takes
            // effect either way.
            view.requestFocusFromTouch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Bound view fields are cleared here, after super.onDestroy.
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.d();
        }
    }
}
