/*
 * Extends BaseActivity with a presenter that initPresenter creates during onCreate, after
 * initViews. The presenter gets a weak reference to this activity as its view. onDestroy clears
 * that reference, disposes the presenter's disposables and releases a second ButterKnife binding
 * held in unbinder2.
 */
package com.lornevik.ui.base.mvp.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevik.ui.base.BaseActivity;

import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;

import java.lang.ref.WeakReference;

public abstract class BaseMvpActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseActivity {
    public P presenter;
    public Unbinder unbinder2;

    public abstract P createPresenter();

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = createPresenter();
        // createPresenter may return null, and every later use checks for that.
        if (presenter != null) {
            // The unchecked cast assumes the subclass implements V. The weak reference keeps the
            // presenter from holding the activity alive.
            presenter.viewRef = new WeakReference<>((V) this);
        }
        unbinder2 = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            if (presenter.viewRef != null) {
                presenter.viewRef.clear();
            }
            if (presenter.disposables != null) {
                presenter.disposables.dispose();
            }
        }

        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }
}
