/*
 * Opens each app-management dialog from a real home screen and clicks every row it shows: the
 * NewTv home's app menu, its favourites menu and the mining home's menu. Apps are installed into
 * Robolectric's package manager through DialogTestHost, and likes are written to the database
 * before the home starts. Each action is checked by the intent it starts, the database contents or
 * the dialog it opens, and every test starts from an emptied database and cleared preferences.
 */
package com.lornevik.ui.widgets.dialog;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.db.task.InsertLikeOnSubscribe;
import app.db.task.LikedPackagesQuery;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AppManageDialogsTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls step through
     * started activities in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The clear-cache and clear-data rows must end on this intent: the system details page for the
     * test package.
     */
    private static void assertSettingsPage(Intent intent) {
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.example.game", intent.getDataString());
    }

    @Test
    public void appMenuOnDefaultHome() {
        installApp("com.example.game", false);
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;

        // The host never reports the clear as done, so each clear falls back to the app's settings page.
        click(appMenu(activity, "com.example.game"), R.id.menu_clear_cache);
        assertSettingsPage(nextStarted());
        // The data row also goes through the package manager first, as the next assertion shows.
        click(appMenu(activity, "com.example.game"), R.id.menu_clear_data);
        // The clear-data request for the package is recorded by Robolectric's package manager
        // before the settings page opens.
        assertEquals(List.of("com.example.game"), ((org.robolectric.shadows.ShadowApplicationPackageManager) org.robolectric.shadow.api.Shadow.extract(activity.getPackageManager())).getClearedApplicationUserDataPackages());
        assertSettingsPage(nextStarted());
        click(appMenu(activity, "com.example.game"), R.id.menu_unstall);
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
        click(appMenu(activity, "com.example.game"), R.id.menu_add_to_like);
        // Adding to likes shows up in the like row asynchronously and is also stored in the
        // database.
        waitFor(() -> home.likeAdapter.getData().size() == 1);
        assertEquals(List.of("com.example.game"), query(LikedPackagesQuery.INSTANCE));
        click(appMenu(activity, "com.example.game"), R.id.menu_lock);
        // Lock opens a TipDialog and closes the app menu instead of leaving it underneath.
        assertNotNull(dialog(activity, TipDialog.class));
        assertFalse(showing(activity, NormalAppManageDialog.class));
    }

    @Test
    public void appMenuHidesRowsForSystemAndLikedApps() {
        installApp("com.example.game", false);
        installApp("com.example.sys", true);
        installApp("com.google.android.youtube", true);
        AppData game = new AppData();
        game.packageName = "com.example.game";
        // The game is liked before the home starts, so its menu must hide the add-to-like row.
        query(new InsertLikeOnSubscribe(game));
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        waitFor(() -> home.likeAdapter.getData().size() == 1);

        NormalAppManageDialog menu = appMenu(activity, "com.example.game");
        assertEquals(View.GONE, menu.mMenuAddToLike.getVisibility());
        assertEquals(View.VISIBLE, menu.mMenuUnstall.getVisibility());
        assertEquals(View.VISIBLE, menu.mMenuLock.getVisibility());
        menu.dismiss();
        // A system app keeps add-to-like but hides uninstall and lock.
        menu = appMenu(activity, "com.example.sys");
        assertEquals(View.VISIBLE, menu.mMenuAddToLike.getVisibility());
        assertEquals(View.GONE, menu.mMenuUnstall.getVisibility());
        assertEquals(View.GONE, menu.mMenuLock.getVisibility());
        menu.dismiss();
        // This package is also installed as system and hides uninstall, yet its lock row stays
        // visible, so the system flag alone does not decide that row.
        menu = appMenu(activity, "com.google.android.youtube");
        assertEquals(View.GONE, menu.mMenuUnstall.getVisibility());
        assertEquals(View.VISIBLE, menu.mMenuLock.getVisibility());
    }

    /**
     * Finds the package's index in the like row and scrolls it into view. It waits for the view
     * because findViewByPosition returns null for positions not laid out, then long-presses it and
     * returns the like menu once shown.
     */
    private static LikeAppManageDialog likeMenu(MainActivity activity, String pkg) {
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        int pos = likeRow(home).indexOf(pkg);
        home.mRvLike.scrollToPosition(pos);
        waitFor(() -> home.mRvLike.getLayoutManager().findViewByPosition(pos) != null);
        home.mRvLike.getLayoutManager().findViewByPosition(pos).performLongClick();
        return dialog(activity, LikeAppManageDialog.class);
    }

    /**
     * Package names of the like row in display order.
     */
    private static List<String> likeRow(NewTvHomeFragment home) {
        List<String> names = new ArrayList<>();
        for (Object e : home.likeAdapter.getData()) names.add(((LikeEntity) e).data.packageName);
        return names;
    }

    @Test
    public void favouritesMenu() {
        installApp("com.example.game", false);
        installApp("com.example.video", false);
        // Liked video first, then game; the like row must show them in that order.
        for (String pkg : List.of("com.example.video", "com.example.game")) {
            AppData app = new AppData();
            app.packageName = pkg;
            query(new InsertLikeOnSubscribe(app));
        }
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        waitFor(() -> home.likeAdapter.getData().size() == 2);
        assertEquals(List.of("com.example.video", "com.example.game"), likeRow(home));

        // Ordering game first moves it to the front both in the row and in the liked-packages
        // query.
        click(likeMenu(activity, "com.example.game"), R.id.menu_order_first);
        waitFor(() -> likeRow(home).get(0).equals("com.example.game"));
        assertEquals(List.of("com.example.game", "com.example.video"), query(LikedPackagesQuery.INSTANCE));

        click(likeMenu(activity, "com.example.game"), R.id.menu_clear_cache);
        assertSettingsPage(nextStarted());
        click(likeMenu(activity, "com.example.game"), R.id.menu_clear_data);
        assertSettingsPage(nextStarted());
        click(likeMenu(activity, "com.example.game"), R.id.menu_unstall);
        assertEquals(Intent.ACTION_DELETE, nextStarted().getAction());

        // Unliking video removes it from both the row and the database.
        click(likeMenu(activity, "com.example.video"), R.id.menu_mark_unlike);
        waitFor(() -> likeRow(home).equals(List.of("com.example.game")));
        assertEquals(List.of("com.example.game"), query(LikedPackagesQuery.INSTANCE));

        click(likeMenu(activity, "com.example.game"), R.id.menu_lock);
        assertNotNull(dialog(activity, TipDialog.class));
        assertFalse(showing(activity, LikeAppManageDialog.class));
    }

    /**
     * Searches the mining home's adapter from the end for the package and waits until that
     * position is both found and laid out; pos is a one-element array so the lambda can hand the
     * index back. The long press goes to the tile's lnRoot child, not to the item view.
     */
    private static MiningThemeAppManageDialog miningMenu(MainActivity activity, String pkg) {
        MiningHomeFragment home = (MiningHomeFragment) activity.homeFragment;
        int[] pos = {-1};
        waitFor(() -> {
            for (pos[0] = home.mAdapter.getData().size() - 1; pos[0] >= 0; pos[0]--)
                if (pkg.equals(((AppData) home.mAdapter.getData().get(pos[0])).packageName)) break;
            return pos[0] >= 0 && home.mRv.getLayoutManager().findViewByPosition(pos[0]) != null;
        });
        home.mRv.getLayoutManager().findViewByPosition(pos[0]).findViewById(R.id.lnRoot).performLongClick();
        return dialog(activity, MiningThemeAppManageDialog.class);
    }

    @Test
    public void miningHomeAppMenu() {
        installApp("com.example.game", false);
        MainActivity activity = startHome(1);
        MiningHomeFragment home = (MiningHomeFragment) activity.homeFragment;

        click(miningMenu(activity, "com.example.game"), R.id.menu_clear_cache);
        assertSettingsPage(nextStarted());
        click(miningMenu(activity, "com.example.game"), R.id.menu_clear_data);
        assertSettingsPage(nextStarted());
        click(miningMenu(activity, "com.example.game"), R.id.menu_unstall);
        assertEquals(Intent.ACTION_DELETE, nextStarted().getAction());
        click(miningMenu(activity, "com.example.game"), R.id.menu_lock);
        // The TipDialog is closed before the next menu is opened.
        dialog(activity, TipDialog.class).dismiss();

        // Edit puts the home into edit mode with its tip shown; after that a long press on a tile
        // must not open the menu.
        click(miningMenu(activity, "com.example.game"), R.id.menu_edit);
        assertTrue(home.isEditMode);
        assertEquals(View.VISIBLE, home.mTvEditTip.getVisibility());
        home.mRv.getLayoutManager().findViewByPosition(0).findViewById(R.id.lnRoot).performLongClick();
        assertFalse(showing(activity, MiningThemeAppManageDialog.class));
    }
}
