/*
 * Connects a presenter to the fragment. onCreate builds it via createPresenter and gives it a weak
 * reference back to this view. onDestroy clears that reference and disposes the presenter's
 * subscriptions.
 */
package app.ui.lock.mvp;

import android.os.Bundle;

import app.ui.lock.BaseFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;

import java.lang.ref.WeakReference;

public abstract class MvpFragment<P extends BasePresenter<V>, V extends BaseView> extends BaseFragment {

  public P presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // createPresenter may return null; every presenter access here is null-checked.
    this.presenter = createPresenter();
    if (this.presenter != null) {
      // The reference is weak so a presenter outliving the fragment does not keep it alive.
      this.presenter.viewRef = new WeakReference<>(this);
    }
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
  }

  public abstract P createPresenter();
}
