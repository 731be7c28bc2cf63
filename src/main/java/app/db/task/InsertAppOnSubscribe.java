package app.db.task;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AppEntity;

import app.db.dao.AppDaoImpl;

import java.util.List;

/**
 * 插入应用列表
 */
public final class InsertAppOnSubscribe implements i.a.i_2 {
  public final List apps;

  public InsertAppOnSubscribe(List list) {
    this.apps = list;
  }

  /**
   * Wraps the whole list into one AppEntity row and emits that row's id.
   */
  @Override public final void a(i.a.h_2 downstream) {
    List apps = this.apps;
    AppEntity entity = new AppEntity(apps);
    entity.language = AppCompatDelegateImpl.i_2.q0();
    AppDaoImpl dao = (AppDaoImpl) AppDatabase.holder.instance.getAppPosterDao();
    dao.database.b();
    // 在事务中插入
    dao.database.c();
    Long number;
    try {
      long id = dao.insertionAdapter.f(entity);
      // Reached only if the insert returns; otherwise the exception leaves a() and nothing is
      // emitted.
      dao.database.j();
      number = id;
    } finally {
      dao.database.f();
    }
    downstream.onNext(number);
    downstream.onComplete();
  }
}
