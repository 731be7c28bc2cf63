/*
 * Exercises the favourite tasks on a reset database and Robolectric's package manager. Four apps
 * are liked, one is then uninstalled and one is locked. The test moves one like to the front,
 * lists installed unlocked likes, deletes one, and waits for the uninstalled like to be purged.
 */
package app.db.task;

import static com.lornevik.TestState.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTasksTest {

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
    }

    /**
     * Installs a bare PackageInfo so the package counts as installed, and returns matching
     * AppData.
     */
    static AppData app(String pkg) {
        AppData data = new AppData();
        data.packageName = pkg;
        data.launcherActivityName = pkg + ".Main";
        data.appName = pkg;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return data;
    }

    @Test
    public void addMoveFirstListInstalledUnlockedAndRemove() {
        Application context = RuntimeEnvironment.getApplication();
        long a = query(new InsertLikeOnSubscribe(app("fav.a")));
        query(new InsertLikeOnSubscribe(app("fav.b")));
        query(new InsertLikeOnSubscribe(app("fav.c")));
        AppData gone = app("fav.gone");
        query(new InsertLikeOnSubscribe(gone));
        // Uninstalling after the like is stored leaves a row whose package is gone.
        shadowOf(context.getPackageManager()).deletePackage("fav.gone");
        // A locked like is excluded from InstalledLikesQuery but still appears in
        // LikedPackagesQuery.
        query(new InsertLockOnSubscribe(app("fav.b")));

        // If the ids are a=1, b=2, c=3 and gone=4, fav.c gets 0 and sorts first by id.
        long first = query(new LikeMoveToFirstTask("fav.c"));
        assertEquals(a - 1, first); // the smallest id less one

        List<String> installed = new ArrayList<>();
        for (LikeEntity like : query(InstalledLikesQuery.INSTANCE)) {
            installed.add(like.data.packageName + "#" + like.id);
        }
        // fav.b is locked and fav.gone is not installed, so only fav.c then fav.a remain.
        assertEquals(List.of("fav.c#" + first, "fav.a#" + a), installed);

        query(new DeleteLikeTask("fav.a"));
        long deadline = System.currentTimeMillis() + 5000; // fav.gone goes in the background
        List<String> liked = query(LikedPackagesQuery.INSTANCE);
        // Polls until fav.gone disappears or five seconds pass. The assertion below fails if it is
        // still listed.
        while (liked.contains("fav.gone") && System.currentTimeMillis() < deadline) {
            liked = query(LikedPackagesQuery.INSTANCE);
        }
        // The query's order is not asserted, so the list is sorted first.
        liked.sort(null);
        assertEquals(List.of("fav.b", "fav.c"), liked);
    }
}
