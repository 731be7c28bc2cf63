/*
 * RxJava source that wraps its AppData in a LikeEntity and inserts or replaces it in `like` within
 * a transaction, then emits the row id and completes.
 */
package app.db.task;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LikeEntity;

import app.db.dao.LikeDao;
import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 插入或更新喜欢的应用
public final class InsertLikeOnSubscribe implements ObservableOnSubscribe<Long> {
  public final AppData appData;

  public InsertLikeOnSubscribe(AppData param) {
    this.appData = param;
  }

  @Override public final void subscribe(ObservableEmitter<Long> downstream) {
    LikeDao dao = AppDatabase.holder.instance.getLaunchDao();
    LikeEntity entity = new LikeEntity(appData);
    LikeDaoImpl daoImpl = (LikeDaoImpl) dao;
    daoImpl.database.assertNotSuspendingTransaction();
    // 在事务中插入
    daoImpl.database.beginTransaction();
    Long ret;
    try {
      long id = daoImpl.insertionAdapter.insertAndReturnId(entity);
      // Marked successful only if the insert returns. endTransaction then commits, or it rolls
      // back after an exception, which also skips both emissions.
      daoImpl.database.setTransactionSuccessful();
      ret = id;
    } finally {
      daoImpl.database.endTransaction();
    }
    downstream.onNext(ret);
    downstream.onComplete();
  }
}
