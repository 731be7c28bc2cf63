package app.db.dao;

import com.google.gson.Gson;
import com.lornevik.db.entity.AppEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppDaoImpl implements AppDao {
  public final f.q.f_2 database;
  public final f.q.b<AppEntity> insertionAdapter;

  public AppDaoImpl(f.q.f_2 param) {
    this.database = param;
    this.insertionAdapter = new f.q.b<AppEntity>(database) {
      @Override public String c() {
        // There is no nullif here, so an id of 0 is written as 0; OR REPLACE overwrites a
        // conflicting row.
        return "INSERT OR REPLACE INTO `app` (`id`,`language`,`saveTime`,`json`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(f.s.a.f.f_2 stmt, AppEntity value) {
        stmt.b.bindLong(1, value.id);
        if (value.language == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.language);
        }
        stmt.b.bindLong(3, value.saveTime);
        String _tmp;
        // Gson writes a null list as the text "null", so column 4 then holds that string.
        _tmp = new Gson().toJson(value.list);
        if (_tmp == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
