/*
 * Removes the like rows for one package through the like DAO and emits 1L once that call returns.
 * The emitted value is fixed and does not report how many rows were deleted.
 */
package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DeleteLikeTask implements ObservableOnSubscribe<Long> {
    public final String packageName;

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) {
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        likeDao.deleteByPackageName(packageName);
        emitter.onNext(1L);
        emitter.onComplete();
    }

    public DeleteLikeTask(String packageName) {
        this.packageName = packageName;
    }
}
