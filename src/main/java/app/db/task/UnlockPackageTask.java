/*
 * Deletes a package's lock through the lock DAO, then emits 1L and completes. The cast requires
 * getSettingsDao to return a LockDaoImpl, and the subscribe body does the database work on
 * whatever thread subscribes.
 */
package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LockDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UnlockPackageTask implements ObservableOnSubscribe<Long> {
    public final String packageName;

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) {
        LockDaoImpl settingsDao = (LockDaoImpl) AppDatabase.DatabaseHolder.instance.getSettingsDao();
        // Passes the name to the lock DAO's deleteByPackageName and emits 1L whatever was removed.
        settingsDao.deleteByPackageName(packageName);
        emitter.onNext(1L);
        emitter.onComplete();
    }

    public UnlockPackageTask(String packageName) {
        this.packageName = packageName;
    }
}
