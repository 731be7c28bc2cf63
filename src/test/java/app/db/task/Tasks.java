package app.db.task;

import com.lornevik.db.AppDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/** Runs database tasks on io as the app does (Room refuses the main thread). */
final class Tasks {

    static <T> T run(ObservableOnSubscribe<T> task) {
        return Observable.create(task).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** The database outlives each test's app, so each test starts from empty tables. */
    static void emptyTables() {
        Completable.fromAction(AppDatabase.DatabaseHolder.instance::clearAllTables).subscribeOn(Schedulers.io()).blockingAwait();
    }
}
