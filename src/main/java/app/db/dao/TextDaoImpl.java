/*
 * Data access object for the `text` table, which pairs a tag with its content. It keeps the
 * constructor's database and an insert-or-replace adapter that binds those two strings; no query
 * runs here.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.entity.TextEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TextDaoImpl implements TextDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TextEntity> insertionAdapter;

  public TextDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<TextEntity>(database) {
      @Override public String createQuery() {
        return "INSERT OR REPLACE INTO `text` (`tag`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextEntity value) {
        // Either value may be null; it is then written as SQL NULL rather than skipped.
        if (value.tag == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tag);
        }
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };

    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
