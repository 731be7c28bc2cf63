package app.db.task;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;

import app.db.dao.AdsDaoImpl;

import java.util.Objects;

public final class AdsByTypeQuery implements i.a.i_2 {
    public final int type;

    @Override
    public void a(i.a.h_2 emitter) {
        int type = this.type;
        AdsDaoImpl adsDao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getBelsaVikDao();
        Objects.requireNonNull(adsDao);
        // The newest row for the type wins: rows are ordered by id descending and only the first
        // is read.
        f.q.h_2 query = f.q.h_2.f("SELECT * FROM ads WHERE type=? order by id DESC", 1);
        query.h(1, type);
        adsDao.database.b();
        AdsEntity adsEntity = null;
        Cursor cursor = f.q.l.b.a(adsDao.database, query, false, null);
        try {
            int idIndex = AppCompatDelegateImpl.i_2.l0(cursor, "id");
            int orderIdIndex = AppCompatDelegateImpl.i_2.l0(cursor, "orderId");
            int typeIndex = AppCompatDelegateImpl.i_2.l0(cursor, "type");
            int sourceTypeIndex = AppCompatDelegateImpl.i_2.l0(cursor, "source_type");
            int durationIndex = AppCompatDelegateImpl.i_2.l0(cursor, "duration");
            int tokenIndex = AppCompatDelegateImpl.i_2.l0(cursor, "token");
            int urlIndex = AppCompatDelegateImpl.i_2.l0(cursor, "url");
            int savePathIndex = AppCompatDelegateImpl.i_2.l0(cursor, "savePath");
            if (cursor.moveToFirst()) {
                adsEntity = new AdsEntity(cursor.getInt(orderIdIndex), cursor.getInt(typeIndex),
                        cursor.getInt(sourceTypeIndex), cursor.getLong(durationIndex), cursor.getString(tokenIndex),
                        cursor.getString(urlIndex), cursor.getString(savePathIndex));
                // id is not a constructor argument, so it is set afterwards from the row.
                adsEntity.id = cursor.getLong(idIndex);
            }
        } finally {
            // The finally block closes the cursor and calls query.I() even when reading a column
            // throws.
            cursor.close();
            query.I();
        }
        // No matching row emits a default AdsEntity, so subscribers never receive null.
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
