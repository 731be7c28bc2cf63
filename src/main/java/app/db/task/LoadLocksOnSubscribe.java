/*
 * RxJava source that reads every `lock` row in ascending id order and emits them as one list of
 * LockEntity, then completes. It queries through LockDaoImpl's database and rebuilds each row's
 * AppData from its four app columns. It emits only after the cursor is closed and the query
 * released.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LockEntity;

import app.db.dao.LockDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取所有被锁定的应用
 */
public final class LoadLocksOnSubscribe implements ObservableOnSubscribe<List<LockEntity>> {
  /**
   * The source keeps no state, so one shared instance serves every subscription.
   */
  public static final LoadLocksOnSubscribe INSTANCE = new LoadLocksOnSubscribe();

  @Override public final void subscribe(ObservableEmitter<List<LockEntity>> downstream) {
    LockDaoImpl dao = (LockDaoImpl) AppDatabase.holder.instance.getSettingsDao();
    String sql = "select * from `lock` order by id ASC";
    RoomSQLiteQuery pstatement = RoomSQLiteQuery.acquire(sql, 0);
    dao.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(dao.database, pstatement, false, null);
    List<LockEntity> list;
    try {
      // Columns are looked up by name once, before the loop; a missing column throws instead of
      // reading the wrong index.
      int itemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
      int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
      int launcherActivityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launcherActivityName");
      int posterUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterUrl");
      list = new ArrayList<LockEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        AppData item_;
        // Mirrors the insert, which writes all four columns as NULL for null data. Such a row
        // yields null AppData, while a row with only appName set still gets an AppData with three
        // null fields.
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
        item.id = cursor.getLong(itemIndex);
        list.add(item);
      }
    } finally {
      cursor.close();
      pstatement.release();
    }

    downstream.onNext(list);
    downstream.onComplete();
  }
}
