package app.db.task;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LockEntity;

import app.db.dao.LockDao;
import app.db.dao.LockDaoImpl;

// 插入或更新锁定
public final class InsertLockOnSubscribe implements i.a.i_2 {
  public final AppData appData;

  public InsertLockOnSubscribe(AppData param) {
    this.appData = param;
  }

  /**
   * Emits the id returned by the insert; if the insert throws, nothing is emitted and the
   * exception leaves this method.
   */
  @Override public final void a(i.a.h_2 downstream) {
    AppData appData = this.appData;
    LockDao dao = AppDatabase.holder.instance.getSettingsDao();
    LockEntity entity = new LockEntity(appData);
    LockDaoImpl daoImpl = (LockDaoImpl) dao;
    daoImpl.database.b();
    // 在事务中插入
    daoImpl.database.c();
    Long ret;
    try {
      long id = daoImpl.insertionAdapter.f(entity);
      // Reached only when the insert returns normally; the call in finally runs either way.
      daoImpl.database.j();
      ret = id;
    } finally {
      daoImpl.database.f();
    }
    downstream.onNext(ret);
    downstream.onComplete();
  }
}
