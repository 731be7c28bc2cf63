package app.db.dao;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LikeDaoImpl implements LikeDao {
  public final f.q.f_2 database;

  public final f.q.b<LikeEntity> insertionAdapter;

  public final f.q.j_2 deleteByPackageStatement;

  public final f.q.j_2 updateIdStatement;

  public LikeDaoImpl(f.q.f_2 param) {
    this.database = param;
    this.insertionAdapter = new f.q.b<LikeEntity>(database) {
      @Override public String c() {
        // nullif turns an id of 0 into NULL; OR REPLACE overwrites any conflicting row instead of
        // failing.
        return "INSERT OR REPLACE INTO `like` (`id`,`appName`,`packageName`,`launcherActivityName`,`posterUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void e(f.s.a.f.f_2 stmt, LikeEntity value) {
        // Bind indexes are 1-based and follow the column list: id, appName, packageName,
        // launcherActivityName, posterUrl.
        stmt.b.bindLong(1, value.id);
        AppData appData = value.data;
        // A null AppData binds all four data columns to NULL.
        if (appData != null) {
          if (appData.appName == null) {
            stmt.b.bindNull(2);
          } else {
            stmt.b.bindString(2, appData.appName);
          }
          if (appData.packageName == null) {
            stmt.b.bindNull(3);
          } else {
            stmt.b.bindString(3, appData.packageName);
          }
          if (appData.launcherActivityName == null) {
            stmt.b.bindNull(4);
          } else {
            stmt.b.bindString(4, appData.launcherActivityName);
          }
          if (appData.posterUrl == null) {
            stmt.b.bindNull(5);
          } else {
            stmt.b.bindString(5, appData.posterUrl);
          }
        } else {
          stmt.b.bindNull(2);
          stmt.b.bindNull(3);
          stmt.b.bindNull(4);
          stmt.b.bindNull(5);
        }
      }
    };
    new AtomicBoolean(false);

    this.deleteByPackageStatement = new f.q.j_2(database) {
      @Override public String c() {
        final String _query = "delete from `like` where packageName=?";
        return _query;
      }
    };

    this.updateIdStatement = new f.q.j_2(database) {
      @Override public String c() {
        // Moves the matching row ahead of all others in ascending id order: with ids 3, 5 and 8,
        // the row gets id 2.
        final String _query = "UPDATE `like` set id = ((select id from `like` order by id ASC limit 1)-1) where packageName=?";
        return _query;
      }
    };

    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * A null packageName binds NULL, and packageName=NULL matches no row in SQL.
   */
  public void deleteByPackageName(String packageName) {
    database.b();
    f.s.a.f.f_2 _stmt = deleteByPackageStatement.a();
    int _argIndex = 1;
    if (packageName == null) {
      _stmt.b.bindNull(_argIndex);
    } else {
      _stmt.b.bindString(_argIndex, packageName);
    }
    database.c();
    try {
      _stmt.b();
      // Reached only when the delete runs without throwing; both finally calls run either way, f()
      // first.
      database.j();
    } finally {
      database.f();
      deleteByPackageStatement.d(_stmt);
    }
  }
}
