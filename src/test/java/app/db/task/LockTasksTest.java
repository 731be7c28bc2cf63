/*
 * Exercises the lock tasks on a reset database. Locking a package twice replaces its row with a
 * new id, loaded locks come back ordered by id, and unlocking removes a package from the list the
 * DAO gives.
 */
package app.db.task;

import static com.lornevik.TestState.query;
import static org.junit.Assert.assertEquals;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.LockEntity;

import app.db.dao.LockDaoImpl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockTasksTest {

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
    }

    /**
     * Only the package and display name are needed for a lock row.
     */
    private static AppData app(String pkg) {
        AppData data = new AppData();
        data.packageName = pkg;
        data.appName = pkg;
        return data;
    }

    @Test
    public void lockListHandOnAndUnlock() {
        query(new InsertLockOnSubscribe(app("lock.x")));
        long y = query(new InsertLockOnSubscribe(app("lock.y")));
        // If x=1 and y=2, relocking x gives it id 3, which puts it after y.
        assertEquals(y + 1, (long) query(new InsertLockOnSubscribe(app("lock.x")))); // replaces its row

        List<String> locked = new ArrayList<>(); // ordered by id
        for (LockEntity lock : query(LoadLocksOnSubscribe.INSTANCE)) {
            locked.add(lock.data.packageName);
        }
        assertEquals(List.of("lock.y", "lock.x"), locked);

        query(new UnlockPackageTask("lock.y"));
        LockDaoImpl dao = (LockDaoImpl) AppDatabase.holder.instance.getSettingsDao();
        // Reads the DAO on the io scheduler and blocks for the single result.
        List<String> forHome = Observable.fromCallable(dao::listPackageNames).subscribeOn(Schedulers.io()).blockingFirst();
        // After unlocking lock.y, only lock.x is listed.
        assertEquals(List.of("lock.x"), forHome);
    }
}
