package app.db.task;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.TextEntity;

import app.db.dao.TextDaoImpl;

import java.util.Objects;

public final class TextContentQuery implements i.a.i_2 {
    public final String tag;

    @Override
    public void a(i.a.h_2 emitter) {
        String tag = this.tag;
        TextDaoImpl weatherDao = (TextDaoImpl) AppDatabase.DatabaseHolder.instance.getWeatherDao();
        Objects.requireNonNull(weatherDao);
        // Only the first row for the tag is read; a null tag takes a separate binding path.
        f.q.h_2 query = f.q.h_2.f("select * from text where tag=?", 1);
        if (tag == null) {
            query.o(1);
        } else {
            query.A(1, tag);
        }
        weatherDao.database.b();
        TextEntity weather = null;
        Cursor cursor = f.q.l.b.a(weatherDao.database, query, false, null);
        try {
            int tagIndex = AppCompatDelegateImpl.i_2.l0(cursor, "tag");
            int contentIndex = AppCompatDelegateImpl.i_2.l0(cursor, "content");
            if (cursor.moveToFirst()) {
                weather = new TextEntity(cursor.getString(tagIndex), cursor.getString(contentIndex));
            }
        } finally {
            cursor.close();
            query.I();
        }
        // A missing row and NULL content both emit an empty string, so subscribers never receive
        // null.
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
