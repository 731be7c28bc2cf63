/*
 * Looks up the banner URL stored for one package name and emits it once. When no row matches or
 * the stored URL is null, it emits an empty string instead.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lornevik.db.AppDatabase;

import app.db.dao.MiscDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class BannerUrlQuery implements ObservableOnSubscribe<String> {
    public final String packageName;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        MiscDaoImpl bannerDao = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        Objects.requireNonNull(bannerDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select url from banners where packageName=?", 1);
        // A null packageName is bound as SQL NULL. Because packageName=NULL is never true in SQL,
        // that finds no row and emits an empty string.
        if (packageName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, packageName);
        }
        bannerDao.database.assertNotSuspendingTransaction();
        String banner = null;
        Cursor cursor = DBUtil.query(bannerDao.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                // Column 0 is url, the only selected column. If several rows share the package
                // name, only the first is read.
                banner = cursor.getString(0);
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (banner == null) {
            banner = "";
        }
        emitter.onNext(banner);
        emitter.onComplete();
    }

    public BannerUrlQuery(String packageName) {
        this.packageName = packageName;
    }
}
