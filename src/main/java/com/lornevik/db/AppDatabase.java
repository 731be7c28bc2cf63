/*
 * Room database named launcher, reached through the lazily built singleton in DatabaseHolder, with
 * one DAO getter per table group. Upgrades from 6 to 7 and from 7 to 8 use explicit migrations;
 * any other version jump that lacks a path drops and recreates the tables, losing their data.
 */
package com.lornevik.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.dao.AdsDao;
import app.db.dao.AppDao;
import app.db.dao.ConfigDao;
import app.db.dao.ConfigMarker;
import app.db.dao.LikeDao;
import app.db.dao.LockDao;
import app.db.dao.TextDao;

import com.lornevik.ui.app.App;

public abstract class AppDatabase extends RoomDatabase {

    public static class DatabaseHolder {
        /**
         * Built on first access to this field, since the nested class is initialized only then;
         * JVM class initialization makes that single build thread-safe.
         */
        public static final AppDatabase instance = Room.databaseBuilder(App.getInstance2(), AppDatabase.class, "launcher")
                .addMigrations(MIGRATION_6_7, MIGRATION_7_8)
                .fallbackToDestructiveMigration().build();
    }

    /**
     * The name callers use for DatabaseHolder: AppDatabase.holder.instance is the same inherited
     * static field, still built lazily on first access.
     */
    public static final class holder extends DatabaseHolder {
    }

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `third_coin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reason_type` INTEGER NOT NULL, " +
                    "`integral` REAL NOT NULL, `token` TEXT)");
        }
    };
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The old poster table is dropped before the banners table, keyed by packageName, is
            // created.
            database.execSQL("DROP TABLE IF EXISTS `app_poster`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`packageName` TEXT NOT NULL, " +
                    "`url` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        }
    };

    /**
     * Room implements these abstract getters in its generated subclass.
     */
    public abstract LikeDao getLaunchDao();

    public abstract TextDao getWeatherDao();

    public abstract LockDao getSettingsDao();

    public abstract AppDao getAppPosterDao();

    public abstract ConfigDao getBelsaVikDao();

    public abstract AdsDao getAdsDao();

    public abstract ConfigMarker getBannerDao();
}
