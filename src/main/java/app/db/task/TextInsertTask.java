package app.db.task;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.TextEntity;

import app.db.dao.TextDaoImpl;

public final class TextInsertTask implements i.a.i_2 {
    public final String tag;
    public final String content;

    @Override
    public void a(i.a.h_2 emitter) {
        String tag = this.tag;
        String content = this.content;
        TextEntity weatherEntity = new TextEntity(tag, content);
        TextDaoImpl weatherDao = (TextDaoImpl) AppDatabase.DatabaseHolder.instance.getWeatherDao();
        weatherDao.database.b();
        // database.f() sits in finally, so it runs even if the insert throws. rowId is set only
        // after database.j() returns, so on failure nothing is emitted and the exception
        // propagates.
        weatherDao.database.c();
        Long rowId;
        try {
            long insertedId = weatherDao.insertAdapter.f(weatherEntity);
            weatherDao.database.j();
            rowId = insertedId;
        } finally {
            weatherDao.database.f();
        }
        emitter.onNext(rowId);
        emitter.onComplete();
    }

    public TextInsertTask(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }
}
