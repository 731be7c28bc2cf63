/*
 * RxJava source that saves its list as one `app` row tagged with the locale, then emits the
 * inserted row id and completes. It drives the AppDaoImpl adapter directly inside a transaction,
 * so it emits only after that transaction has ended.
 */
package app.db.task;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AppEntity;

import app.db.dao.AppDaoImpl;
import app.utils.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 插入应用列表
 */
public final class InsertAppOnSubscribe implements ObservableOnSubscribe<Long> {
  public final List apps;

  public InsertAppOnSubscribe(List list) {
    this.apps = list;
  }

  @Override public final void subscribe(ObservableEmitter<Long> downstream) {
    AppEntity entity = new AppEntity(apps);
    // Set at subscription, so the row carries the locale current when the insert runs, not when
    // the source was built.
    entity.language = AppUtils.localeTag();
    AppDaoImpl dao = (AppDaoImpl) AppDatabase.holder.instance.getAppPosterDao();
    dao.database.assertNotSuspendingTransaction();
    // 在事务中插入
    dao.database.beginTransaction();
    Long number;
    try {
      long id = dao.insertionAdapter.insertAndReturnId(entity);
      // Reached only if the insert returns; otherwise the exception leaves subscribe() and nothing is
      // emitted.
      dao.database.setTransactionSuccessful();
      number = id;
    } finally {
      dao.database.endTransaction();
    }
    downstream.onNext(number);
    downstream.onComplete();
  }
}
