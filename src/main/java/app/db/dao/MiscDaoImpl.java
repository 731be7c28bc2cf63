package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.entity.BannerEntity;

public final class MiscDaoImpl implements ConfigMarker {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BannerEntity> insertionAdapter;

  /**
   * The banners DAO: holds the database handle and the insert for `banners` (one url per
   * packageName; OR REPLACE overwrites a package's earlier url).
   */
  public MiscDaoImpl(RoomDatabase param) {
    this.database = param;
    this.insertionAdapter = new EntityInsertionAdapter<BannerEntity>(database) {
      @Override public String createQuery() {
        return "INSERT OR REPLACE INTO `banners` (`packageName`,`url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
  }
}
