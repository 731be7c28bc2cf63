/*
 * RxJava source that, on subscription, deletes the `like` rows for its package name through
 * LikeDaoImpl, then emits 1 and completes. The 1 does not depend on how many rows matched.
 */
package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 删除指定应用
 */
public final class DeleteLikeOnSubscribe implements ObservableOnSubscribe<Long> {
  public final String packageName;

  public DeleteLikeOnSubscribe(String packageName) {
    this.packageName = packageName;
  }

  @Override public final void subscribe(final ObservableEmitter<Long> downstream) {
    LikeDaoImpl dao = (LikeDaoImpl) AppDatabase.holder.instance.getLaunchDao();
    dao.deleteByPackageName(packageName);
    downstream.onNext(1L);
    downstream.onComplete();
  }
}
