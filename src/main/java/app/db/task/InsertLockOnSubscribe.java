/*
 * RxJava source that stores its AppData as a LockEntity in `lock` with insert-or-replace inside a
 * transaction, then emits the returned row id and completes.
 */
package app.db.task;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LockEntity;

import app.db.dao.LockDao;
import app.db.dao.LockDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 插入或更新锁定
public final class InsertLockOnSubscribe implements ObservableOnSubscribe<Long> {
  public final AppData appData;

  public InsertLockOnSubscribe(AppData param) {
    this.appData = param;
  }

  @Override public final void subscribe(ObservableEmitter<Long> downstream) {
    LockDao dao = AppDatabase.holder.instance.getSettingsDao();
    LockEntity entity = new LockEntity(appData);
    LockDaoImpl daoImpl = (LockDaoImpl) dao;
    daoImpl.database.assertNotSuspendingTransaction();
    // 在事务中插入
    daoImpl.database.beginTransaction();
    Long ret;
    try {
      // insertAndReturnId returns the inserted row's id, which is what downstream receives. If it
      // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long id = daoImpl.insertionAdapter.insertAndReturnId(entity);
      daoImpl.database.setTransactionSuccessful();
      ret = id;
    } finally {
      daoImpl.database.endTransaction();
    }
    downstream.onNext(ret);
    downstream.onComplete();
  }
}
