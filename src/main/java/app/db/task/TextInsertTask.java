package app.db.task;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.TextEntity;

import app.db.dao.TextDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TextInsertTask implements ObservableOnSubscribe<Long> {
    public final String tag;
    public final String content;

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) {
        TextEntity weatherEntity = new TextEntity(tag, content);
        TextDaoImpl weatherDao = (TextDaoImpl) AppDatabase.DatabaseHolder.instance.getWeatherDao();
        weatherDao.database.assertNotSuspendingTransaction();
        // database.endTransaction() sits in finally, so it runs even if the insert throws. rowId is
        // set only after database.setTransactionSuccessful() returns, so on failure nothing is
        // emitted and the exception propagates.
        weatherDao.database.beginTransaction();
        Long rowId;
        try {
            long insertedId = weatherDao.insertionAdapter.insertAndReturnId(weatherEntity);
            weatherDao.database.setTransactionSuccessful();
            rowId = insertedId;
        } finally {
            weatherDao.database.endTransaction();
        }
        emitter.onNext(rowId);
        emitter.onComplete();
    }

    public TextInsertTask(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }
}
