package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

/**
 * 删除指定应用
 */
public final class DeleteLikeOnSubscribe implements i.a.i_2 {
  public final String packageName;

  public DeleteLikeOnSubscribe(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Always emits 1L regardless of rows deleted; a null packageName binds NULL and so deletes
   * nothing.
   */
  @Override public final void a(final i.a.h_2 downstream) {
    String packageName = this.packageName;
    LikeDaoImpl dao = (LikeDaoImpl) AppDatabase.holder.instance.getLaunchDao();
    dao.deleteByPackageName(packageName);
    downstream.onNext(1L);
    downstream.onComplete();
  }
}
