package app.db.task;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LockEntity;

import app.db.dao.LockDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取所有被锁定的应用
 */
public final class LoadLocksOnSubscribe implements i.a.i_2 {
  public static final LoadLocksOnSubscribe INSTANCE = new LoadLocksOnSubscribe();

  /**
   * Emits one list of every lock row in ascending id order; an empty table gives an empty list,
   * never null.
   */
  @Override public final void a(i.a.h_2 downstream) {
    LockDaoImpl dao = (LockDaoImpl) AppDatabase.holder.instance.getSettingsDao();
    String sql = "select * from `lock` order by id ASC";
    f.q.h_2 pstatement = f.q.h_2.f(sql, 0);
    dao.database.b();
    Cursor cursor = f.q.l.b.a(dao.database, pstatement, false, null);
    List<LockEntity> list;
    try {
      int itemIndex = AppCompatDelegateImpl.i_2.l0(cursor, "id");
      int appNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "appName");
      int packageNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "packageName");
      int launcherActivityNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "launcherActivityName");
      int posterUrlIndex = AppCompatDelegateImpl.i_2.l0(cursor, "posterUrl");
      list = new ArrayList<LockEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        AppData item_;
        // The entity gets a null AppData only when all four data columns are NULL; any non-null
        // column creates one.
        if (cursor.isNull(appNameIndex) && cursor.isNull(packageNameIndex) && cursor.isNull(launcherActivityNameIndex) && cursor.isNull(posterUrlIndex)) {
          item_ = null;
        } else {
          item_ = new AppData();
          item_.appName = cursor.getString(appNameIndex);
          item_.packageName = cursor.getString(packageNameIndex);
          item_.launcherActivityName = cursor.getString(launcherActivityNameIndex);
          item_.posterUrl = cursor.getString(posterUrlIndex);
        }
        LockEntity item = new LockEntity(item_);
        // The id is read for every row, including rows whose AppData is null.
        item.id = cursor.getLong(itemIndex);
        list.add(item);
      }
    } finally {
      cursor.close();
      pstatement.I();
    }

    // The cursor is already closed here, so the list is fully built before it is emitted.
    downstream.onNext(list);
    downstream.onComplete();
  }
}
