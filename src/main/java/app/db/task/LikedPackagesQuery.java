package app.db.task;

import android.database.Cursor;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LikedPackagesQuery implements i.a.i_2 {
    /**
     * Holds no state, so one shared instance is reused.
     */
    public static final LikedPackagesQuery INSTANCE = new LikedPackagesQuery();

    @Override
    public void a(i.a.h_2 emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        Objects.requireNonNull(likeDao);
        // Emits package names unfiltered, duplicates included; an empty table gives an empty list.
        f.q.h_2 query = f.q.h_2.f("select packageName from `like`", 0);
        likeDao.database.b();
        Cursor cursor = f.q.l.b.a(likeDao.database, query, false, null);
        List<String> packageNames;
        try {
            packageNames = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.I();
        }
        emitter.onNext(packageNames);
        emitter.onComplete();
    }
}
