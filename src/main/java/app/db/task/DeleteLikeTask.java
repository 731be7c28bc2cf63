package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

public final class DeleteLikeTask implements i.a.i_2 {
    public final String packageName;

    @Override
    public void a(i.a.h_2 emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        // Emits 1L whatever deleteByPackageName removed, so subscribers cannot tell whether a row
        // existed.
        likeDao.deleteByPackageName(packageName);
        emitter.onNext(1L);
        emitter.onComplete();
    }

    public DeleteLikeTask(String packageName) {
        this.packageName = packageName;
    }
}
