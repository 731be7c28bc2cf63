package app.db.task;

import android.database.Cursor;

import com.lornevik.db.AppDatabase;

import app.db.dao.MiscDaoImpl;

import java.util.Objects;

public final class BannerUrlQuery implements i.a.i_2 {
    public final String packageName;

    @Override
    public void a(i.a.h_2 emitter) {
        String packageName = this.packageName;
        MiscDaoImpl bannerDao = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        Objects.requireNonNull(bannerDao);
        // Only the first matching row's url is read; further rows for the same package are
        // ignored.
        f.q.h_2 query = f.q.h_2.f("select url from banners where packageName=?", 1);
        if (packageName == null) {
            query.o(1);
        } else {
            query.A(1, packageName);
        }
        bannerDao.database.b();
        String banner = null;
        Cursor cursor = f.q.l.b.a(bannerDao.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                banner = cursor.getString(0);
            }
        } finally {
            cursor.close();
            query.I();
        }
        // A missing row and a NULL url both become an empty string, so subscribers never receive
        // null.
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
