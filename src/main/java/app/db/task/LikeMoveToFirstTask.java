/*
 * Runs the like DAO's update-id statement for one package inside a transaction, then reads and
 * emits the smallest id in the like table. The update's transaction ends before the read starts,
 * so the emitted id reflects the update.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LikeMoveToFirstTask implements ObservableOnSubscribe<Long> {
    public final String packageName;

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        likeDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = likeDao.updateIdStatement.acquire();
        // The package name fills the statement's single parameter; null is bound as SQL NULL.
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        likeDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            likeDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            likeDao.database.endTransaction();
            likeDao.updateIdStatement.release(statement);
            throw e;
        }
        likeDao.database.endTransaction();
        likeDao.updateIdStatement.release(statement);
        // This runs after the update, which gave the package's row an id below all others, so it
        // emits that row's new id, e.g. 3 for ids 4, 7, 9, or 0L when the table is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from `like` order by id ASC limit 1", 0);
        likeDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(likeDao.database, query, false, null);
        long result;
        try {
            // Column 0 is id, the only selected column, and the limit of 1 keeps just the lowest
            // one.
            result = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    public LikeMoveToFirstTask(String packageName) {
        this.packageName = packageName;
    }
}
