package app.db.dao;

import com.lornevik.db.entity.AdsEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsDaoImpl implements AdsDao {
  public final f.q.f_2 database;
  public final f.q.b<AdsEntity> insertionAdapter;
  public final f.q.j_2 deleteByTypeStatement;

  public AdsDaoImpl(f.q.f_2 param) {
    this.database = param;
    this.insertionAdapter = new f.q.b<AdsEntity>(database) {
      @Override public String c() {
        // nullif turns an id of 0 into NULL; OR REPLACE overwrites any row the insert conflicts
        // with instead of failing.
        return "INSERT OR REPLACE INTO `ads` (`id`,`orderId`,`type`,`source_type`,`duration`,`token`,`url`,`savePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      public void e(f.s.a.f.f_2 stmt, AdsEntity value) {
        // Bind indexes are 1-based and must follow the column order in c(): id, orderId, type,
        // source_type, duration, token, url, savePath.
        stmt.b.bindLong(1, value.id);
        stmt.b.bindLong(2, value.orderId);
        stmt.b.bindLong(3, value.type);
        stmt.b.bindLong(4, value.source_type);
        stmt.b.bindLong(5, value.duration);
        if (value.token == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.token);
        }
        if (value.url == null) {
          stmt.b.bindNull(7);
        } else {
          stmt.b.bindString(7, value.url);
        }
        if (value.savePath == null) {
          stmt.b.bindNull(8);
        } else {
          stmt.b.bindString(8, value.savePath);
        }
      }
    };

    new AtomicBoolean(false);
    this.deleteByTypeStatement = new f.q.j_2(database) {
      @Override public String c() {
        return "DELETE FROM ads WHERE type=?";
      }
    };
  }
}
