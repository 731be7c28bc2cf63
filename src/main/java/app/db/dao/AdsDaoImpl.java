/*
 * Data access object for the `ads` table, built on the RoomDatabase passed to its constructor. It
 * prepares two statements and exposes them through public fields for callers to run. One is an
 * insert-or-replace adapter that binds an ad entity's eight columns, and the other is a shared
 * statement that deletes every row of one type. Nothing executes here, so callers open
 * transactions, bind and release the statements themselves.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.entity.AdsEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsDaoImpl implements AdsDao {
  public final RoomDatabase database;
  public final EntityInsertionAdapter<AdsEntity> insertionAdapter;
  public final SharedSQLiteStatement deleteByTypeStatement;

  public AdsDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<AdsEntity>(database) {
      @Override public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is inserted with a
        // NULL id while id 5 is written as 5.
        return "INSERT OR REPLACE INTO `ads` (`id`,`orderId`,`type`,`source_type`,`duration`,`token`,`url`,`savePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, AdsEntity value) {
        // Bind indexes are 1-based and must follow the column order in createQuery(): id, orderId, type,
        // source_type, duration, token, url, savePath.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.orderId);
        stmt.bindLong(3, value.type);
        stmt.bindLong(4, value.source_type);
        stmt.bindLong(5, value.duration);
        if (value.token == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.token);
        }
        if (value.url == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.url);
        }
        if (value.savePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.savePath);
        }
      }
    };

    new AtomicBoolean(false);
    this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
      @Override public String createQuery() {
        return "DELETE FROM ads WHERE type=?";
      }
    };
  }
}
