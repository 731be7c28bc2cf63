/*
 * RxJava source that, when subscribed, removes the `lock` rows for its package name through
 * LockDaoImpl. It then emits 1 and completes, whether or not any row matched.
 */
package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LockDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 根据packageName删除锁定
public final class DeleteLockOnSubscribe implements ObservableOnSubscribe<Long> {
  public final String packageName;

  public DeleteLockOnSubscribe(String packageName) {
    this.packageName = packageName;
  }

  @Override public final void subscribe(final ObservableEmitter<Long> downstream) {
    LockDaoImpl dao = (LockDaoImpl) AppDatabase.holder.instance.getSettingsDao();
    dao.deleteByPackageName(packageName);
    downstream.onNext(1L);
    downstream.onComplete();
  }
}
