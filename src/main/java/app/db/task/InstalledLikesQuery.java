/*
 * Loads liked apps whose package is not in the lock table, in ascending id order. Each row becomes
 * a LikeEntity wrapping an AppData. The list is then filtered against PackageManager before it is
 * emitted once.
 */
package app.db.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.app.App;

import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InstalledLikesQuery implements ObservableOnSubscribe<List<LikeEntity>> {
    /**
     * Shared instance; subscribe holds no per-call state.
     */
    public static final InstalledLikesQuery INSTANCE = new InstalledLikesQuery();

    @Override
    public void subscribe(ObservableEmitter<List<LikeEntity>> emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        Objects.requireNonNull(likeDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM `like` WHERE packageName NOT IN (SELECT packageName FROM lock) ORDER BY id ASC", 0);
        likeDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(likeDao.database, query, false, null);
        List<LikeEntity> likes;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int launcherActivityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launcherActivityName");
            int posterUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterUrl");
            likes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppData data;
                // A row with all four data columns null maps to a LikeEntity holding null data.
                // One non-null column is enough to build AppData; for example, a row with only
                // packageName set gives null name, activity and poster.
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
                // id is set after construction because the constructor takes only the data.
                like.id = cursor.getLong(idIndex);
                likes.add(like);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Each like is checked against installed packages. An uninstalled one is passed to DbTasks.deleteLike and
        // dropped, so only installed packages are emitted.
        PackageManager packageManager = App.getInstance2().getPackageManager();
        Iterator<LikeEntity> iterator  = likes.iterator();
        while (iterator.hasNext()) {
            LikeEntity like = iterator.next();
            ApplicationInfo applicationInfo = null;
            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed. The exception is logged and applicationInfo stays null, which the
                // check below turns into removal.
                applicationInfo = packageManager.getApplicationInfo(like.data.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // it means no such application
            if (applicationInfo == null) {
                DbTasks.deleteLike(like.data.packageName);
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list during the loop would throw.
                iterator.remove();
            }
        }
        emitter.onNext(likes);
        emitter.onComplete();
    }
}
