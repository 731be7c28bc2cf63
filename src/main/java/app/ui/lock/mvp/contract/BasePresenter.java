/*
 * Base presenter that holds a weak reference to its view and the subscriptions it started, so the
 * fragment can drop both.
 */
package app.ui.lock.mvp.contract;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

  public BaseView getView() {
    // Null after the reference is cleared or collected; this throws NullPointerException if
    // viewRef was never set.
    return (BaseView) viewRef.get();
  }

  /** 持有view的弱引用 */
  public WeakReference viewRef = null;

  /** presenter管理的观察者订阅的集合 回收时，可以统一管理 */
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public void addDisposable(io.reactivex.disposables.Disposable disposable) {
    // The set is rebuilt if it was nulled.
    if (disposables == null) disposables = new io.reactivex.disposables.CompositeDisposable();
    disposables.add(disposable);
  }
}
