/*
 * Data access object for the `like` table, built on the constructor's database. It prepares an
 * insert-or-replace adapter, a delete by package name and an id update. Only the delete is wrapped
 * in a method, which runs it in its own transaction. InsertLikeOnSubscribe uses the adapter
 * directly, and DeleteLikeOnSubscribe calls deleteByPackageName.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LikeDaoImpl implements LikeDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LikeEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteByPackageStatement;

  public final SharedSQLiteStatement updateIdStatement;

  public LikeDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<LikeEntity>(database) {
      @Override public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL, so an entry with id 0 is inserted with a NULL id
        // rather than 0.
        return "INSERT OR REPLACE INTO `like` (`id`,`appName`,`packageName`,`launcherActivityName`,`posterUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeEntity value) {
        stmt.bindLong(1, value.id);
        AppData appData = value.data;
        // A null data writes NULL to all four app columns, so only id distinguishes such a row.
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
    new AtomicBoolean(false);

    this.deleteByPackageStatement = new SharedSQLiteStatement(database) {
      @Override public String createQuery() {
        final String _query = "delete from `like` where packageName=?";
        return _query;
      }
    };

    this.updateIdStatement = new SharedSQLiteStatement(database) {
      @Override public String createQuery() {
        // Gives the package's row an id one below the current smallest id, which moves it first in
        // ascending id order; with ids 3, 7 and 9, the row with 9 becomes 2.
        final String _query = "UPDATE `like` set id = ((select id from `like` order by id ASC limit 1)-1) where packageName=?";
        return _query;
      }
    };

    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  public void deleteByPackageName(String packageName) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByPackageStatement.acquire();
    int _argIndex = 1;
    // A null packageName binds NULL, and packageName=NULL is never true in SQL, so nothing is
    // deleted.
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
      // The statement is handed back to the shared statement only after the transaction ends, even
      // when the delete threw.
      deleteByPackageStatement.release(_stmt);
    }
  }
}
