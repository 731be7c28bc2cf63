package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LockDaoImpl;

public final class HidePackageTask implements i.a.i_2 {
    public final String packageName;

    @Override
    public void a(i.a.h_2 emitter) {
        String packageName = this.packageName;
        LockDaoImpl settingsDao = (LockDaoImpl) AppDatabase.DatabaseHolder.instance.getSettingsDao();
        // Passes the name to the lock DAO's deleteByPackageName and emits 1L whatever was removed.
        settingsDao.deleteByPackageName(packageName);
        emitter.onNext(1L);
        emitter.onComplete();
    }

    public HidePackageTask(String packageName) {
        this.packageName = packageName;
    }
}
