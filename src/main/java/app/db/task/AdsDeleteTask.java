package app.db.task;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.AppDatabase;

import app.db.dao.AdsDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AdsDeleteTask implements ObservableOnSubscribe<Integer> {
    public final int id;

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        int id = this.id;
        AdsDaoImpl adsDao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getBelsaVikDao();
        adsDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = adsDao.deleteByTypeStatement.acquire();
        // The id field is bound as the only parameter of deleteByTypeStatement.
        statement.bindLong(1, id);
        adsDao.database.beginTransaction();
        int deleteAdsByType;
        try {
            deleteAdsByType = statement.executeUpdateDelete();
            adsDao.database.setTransactionSuccessful();
        } finally {
            adsDao.database.endTransaction();
            adsDao.deleteByTypeStatement.release(statement);
        }
        emitter.onNext(deleteAdsByType);
        emitter.onComplete();
    }

    public AdsDeleteTask(int id) {
        this.id = id;
    }
}
