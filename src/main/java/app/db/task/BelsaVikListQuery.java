/*
 * Reads every row of the third_coin table into BelsaVikEntity objects and emits the whole list
 * once, then completes. The cursor and query are released before emitting, and an empty table
 * gives an empty list.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.BelsaVikEntity;

import app.db.dao.ConfigDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BelsaVikListQuery implements ObservableOnSubscribe<List<BelsaVikEntity>> {
    /**
     * Shared instance; subscribe keeps no state between calls, so one object serves every
     * subscription.
     */
    public static final BelsaVikListQuery INSTANCE = new BelsaVikListQuery();

    @Override
    public void subscribe(ObservableEmitter<List<BelsaVikEntity>> emitter) {
        ConfigDaoImpl userDao = (ConfigDaoImpl) AppDatabase.DatabaseHolder.instance.getBelsaVikDao();
        Objects.requireNonNull(userDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from third_coin", 0);
        userDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(userDao.database, query, false, null);
        List<BelsaVikEntity> thirdCoins;
        try {
            // All four columns are resolved before iterating, so a table lacking any of them fails
            // before any entity is built. The finally block still releases the cursor and query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int reasonTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason_type");
            int integralIndex = CursorUtil.getColumnIndexOrThrow(cursor, "integral");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            // getCount presizes the list to the number of rows.
            thirdCoins = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BelsaVikEntity belsaVik = new BelsaVikEntity();
                belsaVik.id = cursor.getLong(idIndex);
                belsaVik.reason_type = cursor.getInt(reasonTypeIndex);
                // integral is read as a float, so a stored integer such as 5 arrives as 5.0.
                belsaVik.integral = cursor.getFloat(integralIndex);
                belsaVik.token = cursor.getString(tokenIndex);
                thirdCoins.add(belsaVik);
            }
        } finally {
            cursor.close();
            query.release();
        }
        emitter.onNext(thirdCoins);
        emitter.onComplete();
    }
}
