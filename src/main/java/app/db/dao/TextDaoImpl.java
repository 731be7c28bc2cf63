package app.db.dao;

import com.lornevik.db.entity.TextEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TextDaoImpl implements TextDao {
  public final f.q.f_2 database;

  public final f.q.b<TextEntity> insertionAdapter;

  public TextDaoImpl(f.q.f_2 param) {
    this.database = param;
    this.insertionAdapter = new f.q.b<TextEntity>(database) {
      @Override public String c() {
        // tag and content take NULL when the fields are null; OR REPLACE overwrites a conflicting
        // row.
        return "INSERT OR REPLACE INTO `text` (`tag`,`content`) VALUES (?,?)";
      }

      @Override
      public void e(f.s.a.f.f_2 stmt, TextEntity value) {
        if (value.tag == null) {
          stmt.b.bindNull(1);
        } else {
          stmt.b.bindString(1, value.tag);
        }
        if (value.content == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.content);
        }
      }
    };

    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
