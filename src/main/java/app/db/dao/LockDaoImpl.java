/*
 * Data access object for the `lock` table over the constructor's database. It prepares an
 * insert-or-replace adapter and a delete by package name, and it adds two methods.
 * deleteByPackageName runs that delete in a transaction, and listPackageNames reads the package
 * name of every row. InsertLockOnSubscribe and LoadLocksOnSubscribe reach the database and the
 * adapter through the public fields.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LockDaoImpl implements LockDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LockEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteByPackageStatement;

  public LockDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<LockEntity>(database) {
      @Override public String createQuery() {
        // nullif(?, 0) makes an id of 0 insert as NULL, while any other id is written unchanged
        // and OR REPLACE overwrites a row it conflicts with.
        return "INSERT OR REPLACE INTO `lock` (`id`,`appName`,`packageName`,`launcherActivityName`,`posterUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockEntity value) {
        stmt.bindLong(1, value.id);
        AppData appData = value.data;
        // When data is null, all four app columns become NULL; LoadLocksOnSubscribe reads such a
        // row back with null data.
        if (appData != null) {
          if (appData.appName == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, appData.appName);
          }
          if (appData.packageName == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, appData.packageName);
          }
          if (appData.launcherActivityName == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, appData.launcherActivityName);
          }
          if (appData.posterUrl == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, appData.posterUrl);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.deleteByPackageStatement = new SharedSQLiteStatement(database) {
      @Override public String createQuery() {
        final String _query = "delete from `lock` where packageName=?";
        return _query;
      }
    };

    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  public void deleteByPackageName(String packageName) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByPackageStatement.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which matches no row because packageName=NULL is never true.
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only when the delete runs without throwing; both finally calls run either way,
      // endTransaction() first.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the shared statement is returned whether or not the
      // delete threw.
      deleteByPackageStatement.release(_stmt);
    }
  }

  /**
   * Reads packageName from every `lock` row. With no ORDER BY, the order is whatever SQLite
   * returns; an empty table gives an empty list, and NULL names come back as null entries.
   */
  public List<String> listPackageNames() {
    final String _sql = "select packageName from `lock`";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // The capacity comes from the row count, so adding the rows never grows the list.
      final List<String> _result = new ArrayList<String>(cursor.getCount());
      while(cursor.moveToNext()) {
        final String _item;
        _item = cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
