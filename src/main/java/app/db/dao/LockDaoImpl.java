package app.db.dao;

import android.database.Cursor;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LockDaoImpl implements LockDao {
  public final f.q.f_2 database;

  public final f.q.b<LockEntity> insertionAdapter;

  public final f.q.j_2 deleteByPackageStatement;

  public LockDaoImpl(f.q.f_2 param) {
    this.database = param;
    this.insertionAdapter = new f.q.b<LockEntity>(database) {
      @Override public String c() {
        // nullif turns an id of 0 into NULL; OR REPLACE overwrites any conflicting row instead of
        // failing.
        return "INSERT OR REPLACE INTO `lock` (`id`,`appName`,`packageName`,`launcherActivityName`,`posterUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void e(f.s.a.f.f_2 stmt, LockEntity value) {
        // Bind indexes are 1-based and follow the column list: id, appName, packageName,
        // launcherActivityName, posterUrl.
        stmt.b.bindLong(1, value.id);
        AppData appData = value.data;
        // A null AppData binds all four data columns to NULL, which LoadLocksOnSubscribe reads
        // back as a null AppData.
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
    this.deleteByPackageStatement = new f.q.j_2(database) {
      @Override public String c() {
        final String _query = "delete from `lock` where packageName=?";
        return _query;
      }
    };

    new AtomicBoolean(false);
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

  /**
   * Returns one entry per lock row, in no defined order since the query has no ORDER BY; an empty
   * table gives an empty list.
   */
  public List<String> listPackageNames() {
    final String _sql = "select packageName from `lock`";
    final f.q.h_2 statement = f.q.h_2.f(_sql, 0);
    database.b();
    final Cursor cursor = f.q.l.b.a(database, statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(cursor.getCount());
      while(cursor.moveToNext()) {
        final String _item;
        // A NULL packageName column comes back as a null entry in the list.
        _item = cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading throws, so the cursor is always closed before leaving.
      cursor.close();
      statement.I();
    }
  }
}
