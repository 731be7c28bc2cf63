package app.db.task;

import static app.db.task.Tasks.run;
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
    public void emptyTables() {
        Tasks.emptyTables();
    }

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
        long a = run(new InsertLikeOnSubscribe(app("fav.a")));
        run(new InsertLikeOnSubscribe(app("fav.b")));
        run(new InsertLikeOnSubscribe(app("fav.c")));
        AppData gone = app("fav.gone");
        run(new InsertLikeOnSubscribe(gone));
        shadowOf(context.getPackageManager()).deletePackage("fav.gone");
        run(new InsertLockOnSubscribe(app("fav.b")));

        long first = run(new LikeRemovalTask("fav.c"));
        assertEquals(a - 1, first); // the smallest id less one

        List<String> installed = new ArrayList<>();
        for (LikeEntity like : run(InstalledLikesQuery.INSTANCE)) {
            installed.add(like.data.packageName + "#" + like.id);
        }
        assertEquals(List.of("fav.c#" + first, "fav.a#" + a), installed);

        run(new DeleteLikeTask("fav.a"));
        long deadline = System.currentTimeMillis() + 5000; // fav.gone goes in the background
        List<String> liked = run(LikedPackagesQuery.INSTANCE);
        while (liked.contains("fav.gone") && System.currentTimeMillis() < deadline) {
            liked = run(LikedPackagesQuery.INSTANCE);
        }
        liked.sort(null);
        assertEquals(List.of("fav.b", "fav.c"), liked);
    }
}
