/*
 * Reads the packageName column of every like row and emits the names as one list, then completes.
 * Nothing is filtered or deduplicated, so a package stored twice appears twice, and an empty table
 * gives an empty list.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LikedPackagesQuery implements ObservableOnSubscribe<List<String>> {
    /**
     * Shared instance; subscribe holds no state between calls.
     */
    public static final LikedPackagesQuery INSTANCE = new LikedPackagesQuery();

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        Objects.requireNonNull(likeDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select packageName from `like`", 0);
        likeDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(likeDao.database, query, false, null);
        List<String> packageNames;
        try {
            packageNames = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is packageName, the only selected column. A NULL value is added to the
                // list as null.
                packageNames.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        emitter.onNext(packageNames);
        emitter.onComplete();
    }
}
