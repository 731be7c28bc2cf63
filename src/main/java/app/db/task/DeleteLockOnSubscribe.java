package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LockDaoImpl;

// 根据packageName删除锁定
public final class DeleteLockOnSubscribe implements i.a.i_2 {
  public final String packageName;

  public DeleteLockOnSubscribe(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Always emits 1L, whether or not a row matched; a null packageName binds NULL, which matches no
   * row.
   */
  @Override public final void a(final i.a.h_2 downstream) {
    String packageName = this.packageName;
    LockDaoImpl dao = (LockDaoImpl) AppDatabase.holder.instance.getSettingsDao();
    dao.deleteByPackageName(packageName);
    downstream.onNext(1L);
    downstream.onComplete();
  }
}
