/*
 * Implements the database for a Room-based store of seven tables at schema version 8.
 * createOpenHelper() wires a RoomOpenHelper delegate that creates, drops and validates those
 * tables into the platform open helper. Room then calls the delegate's hooks as the database is
 * created, migrated or opened. onOpen() records the connection and starts the invalidation tracker
 * built by createInvalidationTracker(), which watches the same seven tables. clearAllTables()
 * empties every table in one transaction, then compacts the file. Each DAO getter lazily builds
 * one implementation bound to this database and caches it in a volatile field, guarded by a lock
 * on this instance.
 */
package com.lornevik.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.AdsDao;
import app.db.dao.AdsDaoImpl;
import app.db.dao.AppDao;
import app.db.dao.AppDaoImpl;
import app.db.dao.ConfigMarker;
import app.db.dao.ConfigDao;
import app.db.dao.ConfigDaoImpl;
import app.db.dao.LikeDao;
import app.db.dao.LikeDaoImpl;
import app.db.dao.LockDao;
import app.db.dao.LockDaoImpl;
import app.db.dao.MiscDaoImpl;
import app.db.dao.TextDao;
import app.db.dao.TextDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every getter below returns the same cached DAO on every call, so DAOs share this database's
 * connection and tracker.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until getAdsDao() first runs. The field is volatile so a thread that reads a non-null
   * value outside the lock sees the instance fully built inside it.
   */
  public volatile AdsDao adsDao;

  public volatile AppDao appDao;

  /**
   * Filled with a MiscDaoImpl by getBannerDao(); the declared type is ConfigMarker.
   */
  public volatile ConfigMarker bannerDao;

  public volatile LikeDao likeDao;

  /**
   * Holds the LockDaoImpl built by getSettingsDao().
   */
  public volatile LockDao settingsDao;

  /**
   * Holds the TextDaoImpl built by getWeatherDao().
   */
  public volatile TextDao userDao;

  /**
   * Holds the ConfigDaoImpl built by getBelsaVikDao().
   */
  public volatile ConfigDao belsaVikDao;

  /**
   * Builds the helper in two layers: a RoomOpenHelper carrying the delegate, version 8 and two
   * hash strings, then a platform configuration that uses that RoomOpenHelper as its callback. The
   * factory from the configuration turns that into the helper returned to Room.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // createAllTables() builds every table on a fresh database and onValidateSchema() validates an
    // existing one. A table or column added in one must be added to the other.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves an existing table untouched. A column changed here does not reach
        // databases created earlier; onValidateSchema() then reports the mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `token` TEXT, `url` TEXT, `savePath` TEXT)");
        // No two ads rows may share an orderId. What a duplicate insert does depends on the
        // conflict strategy of the DAO statement that writes it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ads_orderId` ON `ads` (`orderId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `like` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        // Uniqueness is on the pair, so one package may appear once per launcher activity. SQLite
        // treats NULLs as distinct in a unique index, so rows with a null in either column are
        // never rejected as duplicates.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_like_launcherActivityName_packageName` ON `like` (`launcherActivityName`, `packageName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        // Unlike `like`, `lock` is unique on packageName alone, so a package can hold only one
        // lock row whatever its activity.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lock_packageName` ON `lock` (`packageName`)");
        // `id` has no AUTOINCREMENT here, so the caller supplies the key rather than SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` INTEGER NOT NULL, `language` TEXT, `saveTime` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text` (`tag` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tag`))");
        // `integral` is REAL, so it holds fractional values. onValidateSchema() expects this exact
        // type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `third_coin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reason_type` INTEGER NOT NULL, `integral` REAL NOT NULL, `token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`packageName` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. On each open RoomOpenHelper compares it with the hashes
        // passed after the delegate, so this string and the first of those must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a2b6c12646d6bd960461e35ab467f27')");
      }

      // Used by fallbackToDestructiveMigration(): every table is dropped, then recreated by
      // createAllTables().
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table has foreign keys, so drop order does not matter. room_master_table is not
        // dropped because createAllTables() overwrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `ads`");
        _db.execSQL("DROP TABLE IF EXISTS `like`");
        _db.execSQL("DROP TABLE IF EXISTS `lock`");
        _db.execSQL("DROP TABLE IF EXISTS `app`");
        _db.execSQL("DROP TABLE IF EXISTS `text`");
        _db.execSQL("DROP TABLE IF EXISTS `third_coin`");
        _db.execSQL("DROP TABLE IF EXISTS `banners`");
        // The callback list is null when none were registered. Callbacks run only after every
        // table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a fresh database after createAllTables(). It only forwards the event to registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run, so any query they issue
        // goes through this database.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection. It must happen before callbacks,
        // which may already write to tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so sync triggers do not fire while migrations rewrite
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration; validation happens separately through
      // onValidateSchema().
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's expected columns, indices and foreign keys against the description
      // obtained from the open database for that table name. It returns a false result at the
      // first table that differs, so later tables are not checked. The message names the table and
      // entity and prints both descriptions. Every column flag and primary-key position here must
      // match the CREATE statements in createAllTables(), or this check fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The arguments are name, type, not-null flag, primary-key position, default and origin.
        // For example, `id` is (true, 1): NOT NULL and first key column. `orderId` is (true, 0):
        // NOT NULL but not part of the key. The map capacity matches the eight columns.
        final HashMap<String, TableInfo.Column> _columnsAds = new HashMap<String, TableInfo.Column>(8);
        _columnsAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAds.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, 1));
        _columnsAds.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsAds.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, 1));
        _columnsAds.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // `false, 0` marks the TEXT columns that were created without NOT NULL and may hold null.
        _columnsAds.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        _columnsAds.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsAds.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAds = new HashSet<TableInfo.Index>(1);
        // The index entry must use the same name, uniqueness and column order as the CREATE UNIQUE
        // INDEX statement in createAllTables(), or the comparison fails.
        _indicesAds.add(new TableInfo.Index("index_ads_orderId", true, Arrays.asList("orderId")));
        final TableInfo _infoAds = new TableInfo("ads", _columnsAds, _foreignKeysAds, _indicesAds);
        // Reads the actual columns, indices and foreign keys of `ads` from the open database.
        // equals() then compares them field by field with the expected description.
        final TableInfo _existingAds = TableInfo.read(_db, "ads");
        if (! _infoAds.equals(_existingAds)) {
          // RoomOpenHelper turns a false result into an exception carrying this text, so the open
          // or migration stops here.
          return new RoomOpenHelper.ValidationResult(false, "ads(com.lornevik.db.entity.AdsEntity).\n"
                  + " Expected:\n" + _infoAds + "\n"
                  + " Found:\n" + _existingAds);
        }
        final HashMap<String, TableInfo.Column> _columnsLike = new HashMap<String, TableInfo.Column>(5);
        _columnsLike.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLike.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsLike.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsLike.put("launcherActivityName", new TableInfo.Column("launcherActivityName", "TEXT", false, 0, null, 1));
        _columnsLike.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLike = new HashSet<TableInfo.Index>(1);
        // Column order in the list must be launcherActivityName then packageName, matching the
        // CREATE statement. The reversed order counts as a different index.
        _indicesLike.add(new TableInfo.Index("index_like_launcherActivityName_packageName", true, Arrays.asList("launcherActivityName", "packageName")));
        final TableInfo _infoLike = new TableInfo("like", _columnsLike, _foreignKeysLike, _indicesLike);
        final TableInfo _existingLike = TableInfo.read(_db, "like");
        if (! _infoLike.equals(_existingLike)) {
          return new RoomOpenHelper.ValidationResult(false, "like(com.lornevik.db.entity.LikeEntity).\n"
                  + " Expected:\n" + _infoLike + "\n"
                  + " Found:\n" + _existingLike);
        }
        final HashMap<String, TableInfo.Column> _columnsLock = new HashMap<String, TableInfo.Column>(5);
        _columnsLock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLock.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsLock.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsLock.put("launcherActivityName", new TableInfo.Column("launcherActivityName", "TEXT", false, 0, null, 1));
        _columnsLock.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLock = new HashSet<TableInfo.Index>(1);
        _indicesLock.add(new TableInfo.Index("index_lock_packageName", true, Arrays.asList("packageName")));
        final TableInfo _infoLock = new TableInfo("lock", _columnsLock, _foreignKeysLock, _indicesLock);
        final TableInfo _existingLock = TableInfo.read(_db, "lock");
        if (! _infoLock.equals(_existingLock)) {
          return new RoomOpenHelper.ValidationResult(false, "lock(com.lornevik.db.entity.LockEntity).\n"
                  + " Expected:\n" + _infoLock + "\n"
                  + " Found:\n" + _existingLock);
        }
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(4);
        _columnsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsApp.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsApp.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
        _columnsApp.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        // `app` has no index, so this set stays empty and the table found must also have none.
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableInfo _existingApp = TableInfo.read(_db, "app");
        if (! _infoApp.equals(_existingApp)) {
          return new RoomOpenHelper.ValidationResult(false, "app(com.lornevik.db.entity.AppEntity).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(2);
        // The primary key is TEXT here, so `tag` has key position 1 and the not-null flag,
        // matching `tag` TEXT NOT NULL.
        _columnsText.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsText.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("text", _columnsText, _foreignKeysText, _indicesText);
        final TableInfo _existingText = TableInfo.read(_db, "text");
        if (! _infoText.equals(_existingText)) {
          return new RoomOpenHelper.ValidationResult(false, "text(com.lornevik.db.entity.TextEntity).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        final HashMap<String, TableInfo.Column> _columnsBelsaVik = new HashMap<String, TableInfo.Column>(4);
        _columnsBelsaVik.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBelsaVik.put("reason_type", new TableInfo.Column("reason_type", "INTEGER", true, 0, null, 1));
        // An `integral` column stored as INTEGER by a migration would fail this comparison, since
        // the declared type differs.
        _columnsBelsaVik.put("integral", new TableInfo.Column("integral", "REAL", true, 0, null, 1));
        _columnsBelsaVik.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBelsaVik = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBelsaVik = new HashSet<TableInfo.Index>(0);
        // These variables describe the `third_coin` table; the failure message names
        // BelsaVikEntity.
        final TableInfo _infoBelsaVik = new TableInfo("third_coin", _columnsBelsaVik, _foreignKeysBelsaVik, _indicesBelsaVik);
        final TableInfo _existingBelsaVik = TableInfo.read(_db, "third_coin");
        if (! _infoBelsaVik.equals(_existingBelsaVik)) {
          return new RoomOpenHelper.ValidationResult(false, "third_coin(com.lornevik.db.entity.BelsaVikEntity).\n"
                  + " Expected:\n" + _infoBelsaVik + "\n"
                  + " Found:\n" + _existingBelsaVik);
        }
        final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(2);
        // `banners` is keyed by packageName, and both of its columns are NOT NULL.
        _columnsBanners.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsBanners.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final TableInfo _existingBanners = TableInfo.read(_db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new RoomOpenHelper.ValidationResult(false, "banners(com.lornevik.db.entity.BannerEntity).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        // Reached only after all seven tables compared equal, in the order they were created.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3a2b6c12646d6bd960461e35ab467f27", "4d17839b60005d82e904012b2c01c935");
    final Context _context = configuration.context;
    // A null name is how the platform helper is told to open an in-memory database instead of a
    // file.
    final String _name = configuration.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(openHelper)
        .build();
    // Any custom factory set on the builder decides the concrete helper; this code only supplies
    // the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the same seven tables created in createAllTables(), with no shadow tables or views. A
    // table added there belongs in this list too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ads","like","lock","app","text","third_coin","banners");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes commit together. If any execSQL throws, setTransactionSuccessful() is
      // skipped and endTransaction() rolls every delete back.
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters. After clearing `ads` with a last id of
      // 5, the next insert still gets 6.
      _db.execSQL("DELETE FROM `ads`");
      _db.execSQL("DELETE FROM `like`");
      _db.execSQL("DELETE FROM `lock`");
      _db.execSQL("DELETE FROM `app`");
      _db.execSQL("DELETE FROM `text`");
      _db.execSQL("DELETE FROM `third_coin`");
      _db.execSQL("DELETE FROM `banners`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Moves write-ahead-log content into the main file once the deletes are committed. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had wrapped this call in an outer
      // transaction, the vacuum is skipped and the rows are still gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdsDao getAdsDao() {
    // The lock-free read serves every call after the first. The second null check inside the lock
    // stops two racing threads from each building an instance.
    if (adsDao != null) {
      return adsDao;
    } else {
      synchronized(this) {
        if(adsDao == null) {
          adsDao = new AdsDaoImpl(this);
        }
        return adsDao;
      }
    }
  }

  @Override
  public AppDao getAppPosterDao() {
    // Same lazy pattern: the first caller builds an AppDaoImpl, and later calls get that instance.
    if (appDao != null) {
      return appDao;
    } else {
      synchronized(this) {
        if(appDao == null) {
          appDao = new AppDaoImpl(this);
        }
        return appDao;
      }
    }
  }

  @Override
  public ConfigMarker getBannerDao() {
    // Returns a MiscDaoImpl through the ConfigMarker type, built once under the database lock.
    if (bannerDao != null) {
      return bannerDao;
    } else {
      synchronized(this) {
        if(bannerDao == null) {
          bannerDao = new MiscDaoImpl(this);
        }
        return bannerDao;
      }
    }
  }

  @Override
  public LikeDao getLaunchDao() {
    // Builds a LikeDaoImpl once; every later call returns the cached one.
    if (likeDao != null) {
      return likeDao;
    } else {
      synchronized(this) {
        if(likeDao == null) {
          likeDao = new LikeDaoImpl(this);
        }
        return likeDao;
      }
    }
  }

  @Override
  public LockDao getSettingsDao() {
    // The lock is this database object, so all getters serialize on the same monitor while
    // building.
    if (settingsDao != null) {
      return settingsDao;
    } else {
      synchronized(this) {
        if(settingsDao == null) {
          settingsDao = new LockDaoImpl(this);
        }
        return settingsDao;
      }
    }
  }

  @Override
  public TextDao getWeatherDao() {
    // Builds and caches a TextDaoImpl in userDao on the first call.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new TextDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public ConfigDao getBelsaVikDao() {
    // Builds and caches a ConfigDaoImpl in belsaVikDao; once set, the field never goes back to
    // null.
    if (belsaVikDao != null) {
      return belsaVikDao;
    } else {
      synchronized(this) {
        if(belsaVikDao == null) {
          belsaVikDao = new ConfigDaoImpl(this);
        }
        return belsaVikDao;
      }
    }
  }
}
