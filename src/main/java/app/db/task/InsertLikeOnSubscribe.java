package app.db.task;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LikeEntity;

import app.db.dao.LikeDao;
import app.db.dao.LikeDaoImpl;

// 插入或更新喜欢的应用
public final class InsertLikeOnSubscribe implements i.a.i_2 {
  public final AppData appData;

  public InsertLikeOnSubscribe(AppData param) {
    this.appData = param;
  }

  /**
   * Emits the id of the inserted or replaced row; an exception from the insert skips both onNext
   * and onComplete.
   */
  @Override public final void a(i.a.h_2 downstream) {
    AppData appData = this.appData;
    LikeDao dao = AppDatabase.holder.instance.getLaunchDao();
    LikeEntity entity = new LikeEntity(appData);
    LikeDaoImpl daoImpl = (LikeDaoImpl) dao;
    daoImpl.database.b();
    // 在事务中插入
    daoImpl.database.c();
    Long ret;
    try {
      long id = daoImpl.insertionAdapter.f(entity);
      // Reached only on a successful insert; the call in finally runs regardless.
      daoImpl.database.j();
      ret = id;
    } finally {
      daoImpl.database.f();
    }
    downstream.onNext(ret);
    downstream.onComplete();
  }
}
