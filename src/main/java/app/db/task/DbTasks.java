package app.db.task;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.AdsEntity;

import net.torbeto.IoTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Database jobs that other parts of the app start with one call. Each runs its task on
 * Schedulers.io(), because Room refuses queries on the main thread.
 */
public final class DbTasks {

    private DbTasks() {
    }

    /**
     * Delivers the newest `ads` row of the type (1 = boot ad, 2 = home ad), or an empty AdsEntity
     * when there is none, to the observer on the main thread.
     */
    public static void queryAdsByType(int type, Observer<AdsEntity> observer) {
        Observable.create(new AdsByTypeQuery(type)).compose(IoTransformer.INSTANCE).subscribe(observer);
    }

    /** Deletes every stored ad of the type, in the background. */
    public static void deleteAdsByType(int type) {
        Observable.create(new AdsDeleteTask(type)).subscribeOn(Schedulers.io()).subscribe(new IntObserver());
    }

    /** Removes the package from the favourites (`like` table), in the background. */
    public static void deleteLike(String packageName) {
        Observable.create(new DeleteLikeOnSubscribe(packageName)).subscribeOn(Schedulers.io()).subscribe(new LikeIdObserver());
    }

    /** Unlocks the package (removes it from the `lock` table), in the background. */
    public static void deleteLocks(String packageName) {
        Observable.create(new DeleteLockOnSubscribe(packageName)).subscribeOn(Schedulers.io()).subscribe(new VoidObserver());
    }

    /**
     * Saves the home app order (row 1 of the `app` table, with the current language), in the
     * background. A copy is saved, so the caller may go on changing its list; null saves nothing.
     */
    public static void saveAppList(List<AppData> apps) {
        if (apps == null) {
            return;
        }
        List<AppData> copy = new ArrayList<>(apps);
        Observable.create(new InsertAppOnSubscribe(copy)).subscribeOn(Schedulers.io()).subscribe(new ErrorLoggingObserver());
    }
}
