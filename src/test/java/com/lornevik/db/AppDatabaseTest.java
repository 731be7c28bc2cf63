/*
 * Checks that the "launcher" database file, opened the way the app builds it, copes with files
 * left by older versions. A version 6 file written by hand migrates through both registered
 * migrations to version 8 and keeps its rows. A version 5 file has no migration path, so it is
 * dropped and recreated empty. Each test writes the old file with plain SQLiteDatabase and closes
 * it, then opens it through open(). Asking for the writable database is what runs the upgrade, so
 * the test inspects the file only after that call.
 */
package com.lornevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Returns the first column of the first row as text, or null when the query yields no rows;
     * integer results such as counts come back as strings like "0". The cursor is closed on every
     * path.
     */
    private static String one(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** As AppDatabase.DatabaseHolder builds it. */
    private static AppDatabase open(Application app) {
        // The name must match the file the tests write so Room opens that file. Migrations 6 to 7
        // and 7 to 8 chain into one path from 6. From any other starting version the destructive
        // fallback drops the tables and recreates them at version 8.
        return Room.databaseBuilder(app, AppDatabase.class, "launcher")
                .addMigrations(AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8)
                .fallbackToDestructiveMigration().build();
    }

    @Test
    public void aVersion6FileMigratesTo8KeepingItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        // "launcher" as version 6 left it: no third_coin, no banners, the old app_poster
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("launcher"), null);
        old.execSQL("CREATE TABLE `ads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `token` TEXT, `url` TEXT, `savePath` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_ads_orderId` ON `ads` (`orderId`)");
        old.execSQL("CREATE TABLE `like` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_like_launcherActivityName_packageName` ON `like` (`launcherActivityName`, `packageName`)");
        old.execSQL("CREATE TABLE `lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `launcherActivityName` TEXT, `posterUrl` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_lock_packageName` ON `lock` (`packageName`)");
        old.execSQL("CREATE TABLE `app` (`id` INTEGER NOT NULL, `language` TEXT, `saveTime` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `text` (`tag` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tag`))");
        old.execSQL("CREATE TABLE `app_poster` (`packageName` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`packageName`))");
        old.execSQL("INSERT INTO `like` (`appName`, `packageName`) VALUES ('Kept', 'old.kept')");
        old.execSQL("INSERT INTO `text` VALUES ('lgp_rule', 'old rule')");
        // Room reads this stored version to pick the migration path; closing releases the file
        // before Room opens it.
        old.setVersion(6);
        old.close();

        AppDatabase database = open(app);
        // Room opens the file lazily, so this call is what runs the migration or the fallback.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(8, db.getVersion());
        assertEquals("old.kept", one(db, "select packageName from `like`"));
        assertEquals("old rule", one(db, "select content from `text` where tag='lgp_rule'"));
        // A count of "0" shows the migration removed the old app_poster table.
        assertEquals("0", one(db, "select count(*) from sqlite_master where name='app_poster'"));
        // Both inserts throw unless the migrations created third_coin and banners with these
        // columns.
        db.execSQL("INSERT INTO `third_coin` (`reason_type`, `integral`) VALUES (1, 2.5)");
        db.execSQL("INSERT INTO `banners` VALUES ('tv.a', 'http://b/a.png')");
        database.close();
        assertFalse(database.isOpen());
    }

    @Test
    public void aVersionWithoutMigrationIsRecreatedEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("launcher"), null);
        old.execSQL("CREATE TABLE `like` (`id` INTEGER PRIMARY KEY, `packageName` TEXT)");
        old.execSQL("INSERT INTO `like` (`packageName`) VALUES ('old.lost')");
        // No registered migration starts at 5, so opening takes the destructive fallback.
        old.setVersion(5);
        old.close();

        AppDatabase database = open(app);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(8, db.getVersion());
        // The 'old.lost' row is gone and the recreated schema includes third_coin.
        assertEquals("0", one(db, "select count(*) from `like`"));
        assertEquals("0", one(db, "select count(*) from `third_coin`"));
        database.close();
    }
}
