/*
 * Loads the whole banners table and emits it once as a map from package name to URL. Rows are
 * copied into BannerEntity objects while the cursor is open, and folded into the map only after
 * the cursor and query are released.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.BannerEntity;

import app.db.dao.MiscDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AllBannersQuery implements ObservableOnSubscribe<HashMap<String, String>> {
    /**
     * Shared instance: subscribe keeps no state between calls, so one object serves every
     * subscription.
     */
    public static final AllBannersQuery INSTANCE = new AllBannersQuery();

    @Override
    public void subscribe(ObservableEmitter<HashMap<String, String>> emitter) {
        HashMap<String, String> bannerMap = new HashMap<>();
        MiscDaoImpl bannerDao = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        Objects.requireNonNull(bannerDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from banners", 0);
        bannerDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(bannerDao.database, query, false, null);
        List<BannerEntity> banners;
        try {
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            // getCount presizes the list to the number of rows.
            banners = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                banners.add(new BannerEntity(cursor.getString(packageNameIndex), cursor.getString(urlIndex)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // A later row with the same package name overwrites the earlier URL, so the map keeps the
        // last one the cursor returned. An empty table gives an empty map.
        for (BannerEntity banner : banners) {
            bannerMap.put(banner.getPackageName(), banner.getUrl());
        }
        emitter.onNext(bannerMap);
        emitter.onComplete();
    }
}
