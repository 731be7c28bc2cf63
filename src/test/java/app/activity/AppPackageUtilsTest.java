/*
 * Tests AppPackageUtils against Robolectric's package manager. Four apps with MAIN activities are
 * installed under launcher or leanback categories, one of them flagged as a system app. The test
 * then checks the sorted app list, launching, the uninstall request, and the installed and
 * system-app queries.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lornevik.data.AppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppPackageUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    /**
     * Installs the package with the given flags and adds a "<pkg>.Main" activity whose MAIN filter
     * carries one category. This makes the app resolvable by launcher or leanback queries.
     */
    private void addApp(String pkg, String category, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void listsLaunchablesInTheAssetOrderLaunchesAndPromptsUninstall() throws Exception {
        addApp("org.example.other", Intent.CATEGORY_LAUNCHER, 0);
        addApp("com.android.chrome", Intent.CATEGORY_LAUNCHER, 0);
        addApp("com.netflix.mediaclient", Intent.CATEGORY_LEANBACK_LAUNCHER, 0);
        addApp("com.gospell.setting", Intent.CATEGORY_LAUNCHER, ApplicationInfo.FLAG_SYSTEM);
        // Adds a leanback filter to the second app's existing launcher activity, so it matches
        // both categories.
        pm.addIntentFilterForActivity(new ComponentName("com.android.chrome", "com.android.chrome.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER); }});

        List<String> names = new ArrayList<>();
        for (AppData data : AppPackageUtils.getSortedAppList(app)) {
            names.add(data.packageName + "=" + data.appName);
        }
        // Expected order: the leanback-only app, then the app matching both categories, then the
        // system app, then the plain launcher app. Names equal the activity class name, except the
        // system app, which is expected as "Settings".
        assertEquals(List.of("com.netflix.mediaclient=com.netflix.mediaclient.Main", "com.android.chrome=com.android.chrome.Main",
                "com.gospell.setting=Settings", "org.example.other=org.example.other.Main"), names);

        // The started intent must carry the leanback category and the package. It also needs
        // FLAG_ACTIVITY_NEW_TASK, since it starts from an Application context.
        assertTrue(AppPackageUtils.launchApp(app, "com.netflix.mediaclient"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER));
        assertEquals("com.netflix.mediaclient", started.getPackage());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A package that is not installed yields false.
        assertFalse(AppPackageUtils.launchApp(app, "org.example.absent"));

        AppPackageUtils.uninstallApp(app, "org.example.other");
        started = shadowOf(app).getNextStartedActivity();
        // Uninstalling starts an ACTION_DELETE intent whose data is a "package:" URI.
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:org.example.other", started.getDataString());

        assertTrue(AppPackageUtils.isAppInstalled(app, "com.android.chrome"));
        assertFalse(AppPackageUtils.isAppInstalled(app, "org.example.absent"));
        // The system-app check follows the FLAG_SYSTEM given in addApp.
        assertTrue(AppPackageUtils.isSystemApp(app, "com.gospell.setting"));
        assertFalse(AppPackageUtils.isSystemApp(app, "com.android.chrome"));
    }
}
