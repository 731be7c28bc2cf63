package app.ui.lock.mvp.contract;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

  public BaseView getView() {
    // Returns null once the reference is cleared; fails if viewRef was never set.
    return (BaseView) viewRef.get();
  }

  /** 持有view的弱引用 */
  public WeakReference viewRef = null;

  /** presenter管理的观察者订阅的集合 回收时，可以统一管理 */
  public i.a.q.a disposables = new i.a.q.a();

  public void addDisposable(i.a.q.b disposable) {
    // Recreates the set if it was nulled, so adding never fails on a missing set.
    if (disposables == null) disposables = new i.a.q.a();
    disposables.c(disposable);
  }
}
