/*
 * Tests AppListLoader against Robolectric's package manager and a database that is reset before
 * each test. Cached apps keep their stored order and name, and locked apps are dropped. Installed
 * apps missing from the cache are appended, and cached apps that are no longer installed
 * disappear.
 */
package app.db.task;

import static com.lornevik.TestState.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.lornevik.data.AppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
    }

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Defaults to the launcher category, so the app has a launch intent.
     */
    private AppData install(String pkg) {
        return install(pkg, Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Registers a "<pkg>.Main" activity with a MAIN filter in the given category. The returned
     * AppData carries the name "cached <pkg>", so results show whether a name came from the cache.
     */
    private AppData install(String pkg, String category) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(main, filter);
        AppData data = new AppData();
        data.packageName = pkg;
        data.launcherActivityName = main.getClassName();
        data.appName = "cached " + pkg;
        return data;
    }

    @Test
    public void cachedOrderLessLockedAppsPlusNewlyInstalled() {
        AppData x = install("home.x");
        AppData y = install("home.y");
        install("home.z");
        install("home.tv", Intent.CATEGORY_LEANBACK_LAUNCHER); // no launch intent: left out
        // Stores the cache with y before x. The loader must keep this order rather than the
        // install order.
        assertEquals(1L, (long) query(new InsertAppOnSubscribe(List.of(y, x))));
        // Locking x removes it from the loaded list even though it is cached.
        query(new InsertLockOnSubscribe(x));

        List<String> loaded = new ArrayList<>();
        for (AppData app : query(new AppListLoader(context))) {
            loaded.add(app.appName);
            // Every loaded app, cached or newly found, must come back with an icon.
            assertNotNull(app.appDrawableIcon);
        }
        // y keeps its cached name. z is uncached and gets its activity class name. x is locked and
        // the leanback-only app has no launch intent.
        assertEquals(List.of("cached home.y", "home.z.Main"), loaded);
    }

    @Test
    public void cachedAppUninstalledSinceIsDropped() {
        AppData gone = new AppData();
        gone.packageName = "home.gone";
        AppData y = install("home.y");
        // "home.gone" is cached but never installed, so only y survives.
        query(new InsertAppOnSubscribe(List.of(gone, y)));

        List<String> loaded = new ArrayList<>();
        for (AppData app : query(new AppListLoader(context))) {
            loaded.add(app.packageName);
        }
        assertEquals(List.of("home.y"), loaded);
    }
}
