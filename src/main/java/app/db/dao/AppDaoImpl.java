/*
 * Data access object for the `app` table that holds the database handle and an insert-or-replace
 * adapter. InsertAppOnSubscribe uses the adapter inside its own transaction; the adapter binds id,
 * language, save time and the entity's list as JSON.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.lornevik.db.entity.AppEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppDaoImpl implements AppDao {
  public final RoomDatabase database;
  public final EntityInsertionAdapter<AppEntity> insertionAdapter;

  public AppDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<AppEntity>(database) {
      @Override public String createQuery() {
        // id is bound as given, with no nullif, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `app` (`id`,`language`,`saveTime`,`json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEntity value) {
        stmt.bindLong(1, value.id);
        if (value.language == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.language);
        }
        stmt.bindLong(3, value.saveTime);
        String _tmp;
        _tmp = new Gson().toJson(value.list);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
