/*
 * Deletes every ads row of one type inside a transaction, emits the number of rows removed, then
 * completes.
 */
package app.db.task;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevik.db.AppDatabase;

import app.db.dao.AdsDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AdsDeleteTask implements ObservableOnSubscribe<Integer> {
    public final int type;

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        AdsDaoImpl adsDao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao();
        adsDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = adsDao.deleteByTypeStatement.acquire();
        // The type field is bound as the only parameter of deleteByTypeStatement.
        statement.bindLong(1, type);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls the delete back. The pooled statement is returned in either case.
        adsDao.database.beginTransaction();
        int deleteAdsByType;
        try {
            deleteAdsByType = statement.executeUpdateDelete();
            adsDao.database.setTransactionSuccessful();
        } finally {
            adsDao.database.endTransaction();
            adsDao.deleteByTypeStatement.release(statement);
        }
        // A count of 0 is emitted when no row had that type.
        emitter.onNext(deleteAdsByType);
        emitter.onComplete();
    }

    public AdsDeleteTask(int type) {
        this.type = type;
    }
}
