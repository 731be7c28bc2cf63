package app.db.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.app.App;

import app.db.dao.LikeDaoImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InstalledLikesQuery implements i.a.i_2 {
    public static final InstalledLikesQuery INSTANCE = new InstalledLikesQuery();

    @Override
    public void a(i.a.h_2 emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        Objects.requireNonNull(likeDao);
        // Packages also listed in the lock table are excluded, and rows come back with the lowest
        // id first.
        f.q.h_2 query = f.q.h_2.f(
                "SELECT * FROM `like` WHERE packageName NOT IN (SELECT packageName FROM lock) ORDER BY id ASC", 0);
        likeDao.database.b();
        Cursor cursor = f.q.l.b.a(likeDao.database, query, false, null);
        List<LikeEntity> likes;
        try {
            int idIndex = AppCompatDelegateImpl.i_2.l0(cursor, "id");
            int appNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "appName");
            int packageNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "packageName");
            int launcherActivityNameIndex = AppCompatDelegateImpl.i_2.l0(cursor, "launcherActivityName");
            int posterUrlIndex = AppCompatDelegateImpl.i_2.l0(cursor, "posterUrl");
            likes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppData data;
                // A row whose four data columns are all NULL gets null data rather than an empty
                // AppData.
                if (cursor.isNull(appNameIndex) && cursor.isNull(packageNameIndex)
                        && cursor.isNull(launcherActivityNameIndex) && cursor.isNull(posterUrlIndex)) {
                    data = null;
                } else {
                    data = new AppData();
                    data.appName = cursor.getString(appNameIndex);
                    data.packageName = cursor.getString(packageNameIndex);
                    data.launcherActivityName = cursor.getString(launcherActivityNameIndex);
                    data.posterUrl = cursor.getString(posterUrlIndex);
                }
                LikeEntity like = new LikeEntity(data);
                like.id = cursor.getLong(idIndex);
                likes.add(like);
            }
        } finally {
            cursor.close();
            query.I();
        }

        // Each like is checked against installed packages. An uninstalled one is passed to X and
        // dropped, so only installed packages are emitted.
        PackageManager packageManager = App.getInstance2().getPackageManager();
        // Removal goes through the iterator, because removing from likes directly inside this loop
        // would throw ConcurrentModificationException.
        Iterator<LikeEntity> iterator  = likes.iterator();
        while (iterator.hasNext()) {
            LikeEntity like = iterator.next();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(like.data.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is only logged; applicationInfo stays null and the entry is dropped
                // below.
                e.printStackTrace();
            }
            // it means no such application
            if (applicationInfo == null) {
                AppCompatDelegateImpl.i_2.X(like.data.packageName);
                iterator.remove();
            }
        }
        emitter.onNext(likes);
        emitter.onComplete();
    }
}
