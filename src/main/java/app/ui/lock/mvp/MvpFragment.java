package app.ui.lock.mvp;

import android.os.Bundle;

import app.ui.lock.BaseFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;

import java.lang.ref.WeakReference;

public abstract class MvpFragment<P extends BasePresenter<V>, V extends BaseView> extends BaseFragment {

  public P presenter;

  @Override
  public void Q(Bundle savedInstanceState) {
    super.Q(savedInstanceState);
    // Created after the superclass call; createPresenter may return null.
    this.presenter = createPresenter();
    if (this.presenter != null) {
      // Weak reference so the presenter never keeps the fragment alive.
      this.presenter.viewRef = new WeakReference<>(this);
    }
  }

  @Override
  public void S() {
    super.S();
    if (presenter != null) {
      // The view link is cleared and presenter subscriptions are disposed, so late results find no
      // view.
      if (presenter.viewRef != null) {
        presenter.viewRef.clear();
      }
      if (presenter.disposables != null) {
        presenter.disposables.d();
      }
    }
  }

  public abstract P createPresenter();
}
