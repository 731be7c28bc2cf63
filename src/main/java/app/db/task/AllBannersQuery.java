package app.db.task;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.BannerEntity;

import app.db.dao.MiscDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AllBannersQuery implements i.a.i_2 {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final AllBannersQuery INSTANCE = new AllBannersQuery();

    @Override
    public void a(i.a.h_2 emitter) {
        HashMap<String, String> bannerMap = new HashMap<>();
        MiscDaoImpl bannerDao = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        Objects.requireNonNull(bannerDao);
        f.q.h_2 query = f.q.h_2.f("select * from banners", 0);
        bannerDao.database.b();
        Cursor cursor = f.q.l.b.a(bannerDao.database, query, false, null);
        List<BannerEntity> banners;
        try {
            int packageNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "packageName");
            int urlIndex = AppCompatDelegateImpl.i_2.l0(cursor, "url");
            banners = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                banners.add(new BannerEntity(cursor.getString(packageNameIndex), cursor.getString(urlIndex)));
            }
        } finally {
            // The cursor and query are released in finally even if building an entity throws.
            cursor.close();
            query.I();
        }
        // The map is keyed by package name, so when two rows share one, the later row's url
        // replaces the earlier. An empty table emits an empty map.
        for (BannerEntity banner : banners) {
            bannerMap.put(banner.getPackageName(), banner.getUrl());
        }
        emitter.onNext(bannerMap);
        emitter.onComplete();
    }
}
