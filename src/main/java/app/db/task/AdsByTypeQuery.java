/*
 * Reads the newest ads row of one type and emits it once as an AdsEntity through an RxJava
 * emitter. subscribe takes the ads DAO from the database holder, runs a Room query bound to the
 * type field, and maps only the first cursor row. When no row matches, it emits a
 * default-constructed AdsEntity instead, so a successful query always yields one item followed by
 * completion.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;

import app.db.dao.AdsDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class AdsByTypeQuery implements ObservableOnSubscribe<AdsEntity> {
    public final int type;

    @Override
    public void subscribe(ObservableEmitter<AdsEntity> emitter) {
        AdsDaoImpl adsDao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao();
        Objects.requireNonNull(adsDao);
        // Ordering by id DESC makes the first cursor row the highest-id row of that type. For
        // example, rows of type 2 with ids 3, 8 and 5 give id 8. The second argument, 1, is the
        // number of bind slots.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ads WHERE type=? order by id DESC", 1);
        query.bindLong(1, type);
        // Room's guard against running this blocking query inside a suspending transaction; it
        // throws instead of querying.
        adsDao.database.assertNotSuspendingTransaction();
        AdsEntity adsEntity = null;
        Cursor cursor = DBUtil.query(adsDao.database, query, false, null);
        try {
            // Each column is resolved before any row is read, so a table lacking one of them fails
            // here, and the finally block still cleans up.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int savePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savePath");
            if (cursor.moveToFirst()) {
                adsEntity = new AdsEntity(cursor.getInt(orderIdIndex), cursor.getInt(typeIndex),
                        cursor.getInt(sourceTypeIndex), cursor.getLong(durationIndex), cursor.getString(tokenIndex),
                        cursor.getString(urlIndex), cursor.getString(savePathIndex));
                // id is not a constructor argument, so it is assigned after construction.
                adsEntity.id = cursor.getLong(idIndex);
            }
        } finally {
            // The finally block closes the cursor and calls query.release() even when reading a column
            // throws.
            cursor.close();
            query.release();
        }
        // An empty result becomes a default entity rather than null, because RxJava 2 emitters
        // reject null items.
        if (adsEntity == null) {
            adsEntity = new AdsEntity();
        }
        emitter.onNext(adsEntity);
        emitter.onComplete();
    }

    public AdsByTypeQuery(int type) {
        this.type = type;
    }
}
