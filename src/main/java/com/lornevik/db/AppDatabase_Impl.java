package com.lornevik.db;

import android.content.Context;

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

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the double-checked reads in the getters see a fully constructed
   * instance published by another thread.
   */
  public volatile AdsDao belsaVikDao;

  public volatile AppDao appDao;

  public volatile ConfigMarker bannerDao;

  public volatile LikeDao likeDao;

  public volatile LockDao settingsDao;

  public volatile TextDao userDao;

  public volatile ConfigDao weatherDao;

  @Override
  public f.s.a.c e(f.q.a configuration) {
    // a() builds every table on a fresh database and b() validates an existing one. A table or
    // column added in one must be added to the other.
    final f.q.g_2 openHelper = new f.q.g_2(configuration, new f.q.g_2.a(8) {
      @Override
      public void a(f.s.a.b _db) {
        final f.s.a.f.a frameworkDb = (f.s.a.f.a) _db;
        // IF NOT EXISTS leaves an existing table untouched. A column changed here does not reach
        // databases created earlier; b() then reports the mismatch.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `ads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `token` TEXT, `url` TEXT, `savePath` TEXT)");
        // Two ads rows may not share an orderId, so an insert with an existing orderId breaks this
        // constraint.
        frameworkDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ads_orderId` ON `ads` (`orderId`)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `like` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        // The unique key is the pair (launcherActivityName, packageName), so one package may hold
        // several rows with different activities. SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null in either column never collide.
        frameworkDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_like_launcherActivityName_packageName` ON `like` (`launcherActivityName`, `packageName`)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        // This key is unique on packageName alone, unlike `like`. A second row for the same
        // package is rejected even when its launcherActivityName differs.
        frameworkDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lock_packageName` ON `lock` (`packageName`)");
        // id has no AUTOINCREMENT and must be supplied by the caller. A row with an existing id
        // conflicts on the primary key.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` INTEGER NOT NULL, `language` TEXT, `saveTime` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        // tag is the only key, so each tag holds at most one content value.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `text` (`tag` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tag`))");
        // integral is stored as REAL, so amounts are floating point rather than exact integers.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `third_coin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reason_type` INTEGER NOT NULL, `integral` REAL NOT NULL, `token` TEXT)");
        // packageName is the primary key, so each package holds one url, and both columns are NOT
        // NULL.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`packageName` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with this id, so running this again overwrites the
        // row instead of failing. The hash literal here is the same one passed as the first string
        // to the helper constructor below, so change both together.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a2b6c12646d6bd960461e35ab467f27')");
      }

      // Compares each table's expected columns, indices and foreign keys against the description
      // obtained from the open database for that table name. It returns a false result at the
      // first table that differs, so later tables are not checked. The message names the table and
      // entity and prints both descriptions. Every column flag and primary-key position here must
      // match the CREATE statements in a(), or this check fails.
      @Override
      public f.q.g_2.b b(f.s.a.b _db) {
        final HashMap<String, f.q.l.c.a> _columnsAds = new HashMap<String, f.q.l.c.a>(8);
        _columnsAds.put("id", new f.q.l.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsAds.put("orderId", new f.q.l.c.a("orderId", "INTEGER", true, 0, null, 1));
        _columnsAds.put("type", new f.q.l.c.a("type", "INTEGER", true, 0, null, 1));
        _columnsAds.put("source_type", new f.q.l.c.a("source_type", "INTEGER", true, 0, null, 1));
        _columnsAds.put("duration", new f.q.l.c.a("duration", "INTEGER", true, 0, null, 1));
        _columnsAds.put("token", new f.q.l.c.a("token", "TEXT", false, 0, null, 1));
        _columnsAds.put("url", new f.q.l.c.a("url", "TEXT", false, 0, null, 1));
        _columnsAds.put("savePath", new f.q.l.c.a("savePath", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysAds = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesAds = new HashSet<f.q.l.c.d_2>(1);
        // The index entry must use the same name, uniqueness and column order as the CREATE UNIQUE
        // INDEX statement in a(), or the comparison fails.
        _indicesAds.add(new f.q.l.c.d_2("index_ads_orderId", true, Arrays.asList("orderId")));
        final f.q.l.c _infoAds = new f.q.l.c("ads", _columnsAds, _foreignKeysAds, _indicesAds);
        final f.q.l.c _existingAds = f.q.l.c.a(_db, "ads");
        if (! _infoAds.equals(_existingAds)) {
          return new f.q.g_2.b(false, "ads(com.lornevik.db.entity.AdsEntity).\n"
                  + " Expected:\n" + _infoAds + "\n"
                  + " Found:\n" + _existingAds);
        }
        final HashMap<String, f.q.l.c.a> _columnsLike = new HashMap<String, f.q.l.c.a>(5);
        _columnsLike.put("id", new f.q.l.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsLike.put("appName", new f.q.l.c.a("appName", "TEXT", false, 0, null, 1));
        _columnsLike.put("packageName", new f.q.l.c.a("packageName", "TEXT", false, 0, null, 1));
        _columnsLike.put("launcherActivityName", new f.q.l.c.a("launcherActivityName", "TEXT", false, 0, null, 1));
        _columnsLike.put("posterUrl", new f.q.l.c.a("posterUrl", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysLike = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesLike = new HashSet<f.q.l.c.d_2>(1);
        _indicesLike.add(new f.q.l.c.d_2("index_like_launcherActivityName_packageName", true, Arrays.asList("launcherActivityName", "packageName")));
        final f.q.l.c _infoLike = new f.q.l.c("like", _columnsLike, _foreignKeysLike, _indicesLike);
        final f.q.l.c _existingLike = f.q.l.c.a(_db, "like");
        if (! _infoLike.equals(_existingLike)) {
          return new f.q.g_2.b(false, "like(com.lornevik.db.entity.LikeEntity).\n"
                  + " Expected:\n" + _infoLike + "\n"
                  + " Found:\n" + _existingLike);
        }
        final HashMap<String, f.q.l.c.a> _columnsLock = new HashMap<String, f.q.l.c.a>(5);
        _columnsLock.put("id", new f.q.l.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsLock.put("appName", new f.q.l.c.a("appName", "TEXT", false, 0, null, 1));
        _columnsLock.put("packageName", new f.q.l.c.a("packageName", "TEXT", false, 0, null, 1));
        _columnsLock.put("launcherActivityName", new f.q.l.c.a("launcherActivityName", "TEXT", false, 0, null, 1));
        _columnsLock.put("posterUrl", new f.q.l.c.a("posterUrl", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysLock = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesLock = new HashSet<f.q.l.c.d_2>(1);
        _indicesLock.add(new f.q.l.c.d_2("index_lock_packageName", true, Arrays.asList("packageName")));
        final f.q.l.c _infoLock = new f.q.l.c("lock", _columnsLock, _foreignKeysLock, _indicesLock);
        final f.q.l.c _existingLock = f.q.l.c.a(_db, "lock");
        if (! _infoLock.equals(_existingLock)) {
          return new f.q.g_2.b(false, "lock(com.lornevik.db.entity.LockEntity).\n"
                  + " Expected:\n" + _infoLock + "\n"
                  + " Found:\n" + _existingLock);
        }
        final HashMap<String, f.q.l.c.a> _columnsApp = new HashMap<String, f.q.l.c.a>(4);
        _columnsApp.put("id", new f.q.l.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsApp.put("language", new f.q.l.c.a("language", "TEXT", false, 0, null, 1));
        _columnsApp.put("saveTime", new f.q.l.c.a("saveTime", "INTEGER", true, 0, null, 1));
        _columnsApp.put("json", new f.q.l.c.a("json", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysApp = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesApp = new HashSet<f.q.l.c.d_2>(0);
        final f.q.l.c _infoApp = new f.q.l.c("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final f.q.l.c _existingApp = f.q.l.c.a(_db, "app");
        if (! _infoApp.equals(_existingApp)) {
          return new f.q.g_2.b(false, "app(com.lornevik.db.entity.AppEntity).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        final HashMap<String, f.q.l.c.a> _columnsText = new HashMap<String, f.q.l.c.a>(2);
        _columnsText.put("tag", new f.q.l.c.a("tag", "TEXT", true, 1, null, 1));
        _columnsText.put("content", new f.q.l.c.a("content", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysText = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesText = new HashSet<f.q.l.c.d_2>(0);
        final f.q.l.c _infoText = new f.q.l.c("text", _columnsText, _foreignKeysText, _indicesText);
        final f.q.l.c _existingText = f.q.l.c.a(_db, "text");
        if (! _infoText.equals(_existingText)) {
          return new f.q.g_2.b(false, "text(com.lornevik.db.entity.TextEntity).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        final HashMap<String, f.q.l.c.a> _columnsBelsaVik = new HashMap<String, f.q.l.c.a>(4);
        _columnsBelsaVik.put("id", new f.q.l.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsBelsaVik.put("reason_type", new f.q.l.c.a("reason_type", "INTEGER", true, 0, null, 1));
        _columnsBelsaVik.put("integral", new f.q.l.c.a("integral", "REAL", true, 0, null, 1));
        _columnsBelsaVik.put("token", new f.q.l.c.a("token", "TEXT", false, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysBelsaVik = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesBelsaVik = new HashSet<f.q.l.c.d_2>(0);
        final f.q.l.c _infoBelsaVik = new f.q.l.c("third_coin", _columnsBelsaVik, _foreignKeysBelsaVik, _indicesBelsaVik);
        final f.q.l.c _existingBelsaVik = f.q.l.c.a(_db, "third_coin");
        if (! _infoBelsaVik.equals(_existingBelsaVik)) {
          return new f.q.g_2.b(false, "third_coin(com.lornevik.db.entity.BelsaVikEntity).\n"
                  + " Expected:\n" + _infoBelsaVik + "\n"
                  + " Found:\n" + _existingBelsaVik);
        }
        final HashMap<String, f.q.l.c.a> _columnsBanners = new HashMap<String, f.q.l.c.a>(2);
        _columnsBanners.put("packageName", new f.q.l.c.a("packageName", "TEXT", true, 1, null, 1));
        _columnsBanners.put("url", new f.q.l.c.a("url", "TEXT", true, 0, null, 1));
        final HashSet<f.q.l.c.b> _foreignKeysBanners = new HashSet<f.q.l.c.b>(0);
        final HashSet<f.q.l.c.d_2> _indicesBanners = new HashSet<f.q.l.c.d_2>(0);
        final f.q.l.c _infoBanners = new f.q.l.c("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final f.q.l.c _existingBanners = f.q.l.c.a(_db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new f.q.g_2.b(false, "banners(com.lornevik.db.entity.BannerEntity).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        // The success result carries no message; only failures explain themselves.
        return new f.q.g_2.b(true, null);
      }
    }, "3a2b6c12646d6bd960461e35ab467f27", "4d17839b60005d82e904012b2c01c935");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Fails before any settings are built. The name may be null, but the context may not.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f.s.a.c.b _sqliteConfig = new f.s.a.c.b(_context, _name, openHelper);
    final f.s.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f.q.e d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the same seven tables created in a(), with no shadow tables or views. A table added
    // there belongs in this list too.
    return new f.q.e(this, _shadowTablesMap, _viewTables, "ads","like","lock","app","text","third_coin","banners");
  }

  /**
   * Double-checked locking creates at most one DAO per database object. The unsynchronized read is
   * fast once the field is set, and the second null check inside the lock stops two racing threads
   * from each creating one.
   */
  @Override
  public AdsDao getBelsaVikDao() {
    if (belsaVikDao != null) {
      return belsaVikDao;
    } else {
      synchronized(this) {
        if(belsaVikDao == null) {
          belsaVikDao = new AdsDaoImpl(this);
        }
        return belsaVikDao;
      }
    }
  }

  @Override
  public AppDao getAppPosterDao() {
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
  public ConfigDao getUserDao() {
    if (weatherDao != null) {
      return weatherDao;
    } else {
      synchronized(this) {
        if(weatherDao == null) {
          weatherDao = new ConfigDaoImpl(this);
        }
        return weatherDao;
      }
    }
  }
}
