/*
 * Fetches the text row for one tag and emits its content once, then completes. A missing row, a
 * null tag and a null content all yield an empty string, so subscribers never receive null.
 */
package app.db.task;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.TextEntity;

import app.db.dao.TextDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class TextContentQuery implements ObservableOnSubscribe<String> {
    public final String tag;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        TextDaoImpl weatherDao = (TextDaoImpl) AppDatabase.DatabaseHolder.instance.getWeatherDao();
        Objects.requireNonNull(weatherDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from text where tag=?", 1);
        // A null tag is bound as SQL NULL. Because tag=NULL matches no row in SQL, the result is
        // an empty string.
        if (tag == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, tag);
        }
        weatherDao.database.assertNotSuspendingTransaction();
        TextEntity weather = null;
        Cursor cursor = DBUtil.query(weatherDao.database, query, false, null);
        try {
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            // Only the first matching row is used if several share the tag.
            if (cursor.moveToFirst()) {
                weather = new TextEntity(cursor.getString(tagIndex), cursor.getString(contentIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Starting from "" covers both the missing row and the null content column, since RxJava 2
        // rejects null items.
        String content = "";
        if (weather != null) {
            String weatherContent = weather.content;
            if (weatherContent != null) {
                content = weatherContent;
            }
        }
        emitter.onNext(content);
        emitter.onComplete();
    }

    public TextContentQuery(String tag) {
        this.tag = tag;
    }
}
