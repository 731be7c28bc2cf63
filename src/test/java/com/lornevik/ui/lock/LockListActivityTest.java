/*
 * Drives the lock list screen under Robolectric in a TV-sized landscape configuration. The test
 * installs a game, records it as locked through the insert task and sets the lock password in
 * shared preferences, all before the home and the list screen start. It then clicks the listed
 * entry to launch the game and removes the lock through the long-press dialog, checking the
 * screen, the lock table and the home's app list. Last, it walks the three-step password change
 * dialog.
 */
package com.lornevik.ui.lock;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.LockAppManageDialog;
import com.lornevik.ui.widgets.dialog.ModifyPswDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.task.InsertLockOnSubscribe;
import app.db.task.LoadLocksOnSubscribe;
import app.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LockListActivityTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void listsLaunchesUnlocksAndChangesPassword() {
        installApp("com.example.game", false);
        AppData game = new AppData();
        game.packageName = "com.example.game";
        game.launcherActivityName = "com.example.game.Main";
        query(new InsertLockOnSubscribe(game));
        SpUtils.getDefault().prefs.edit().putString("PSW_LOCK", "1234").commit();
        MainActivity main = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) main.homeFragment;
        LockListActivity screen = Robolectric.buildActivity(LockListActivity.class).setup().get();
        // The locks load asynchronously, so waitFor polls until the list has laid out its one row.
        // The empty home adapter shows that a locked app is kept off the home list.
        waitFor(() -> screen.mRv.getChildCount() == 1);
        assertTrue(home.appAdapter.getData().isEmpty());
        assertEquals(View.GONE, screen.mEmptyView.getVisibility());

        // Clicking the row starts the locked app. The started intent is read from the application
        // shadow, not the activity, since the screen launches it for the application.
        screen.mRv.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.game", started.getComponent().getPackageName());

        // A long press opens the manage dialog, and the view with the given id inside it removes
        // the lock, as the checks below prove.
        screen.mRv.getChildAt(0).performLongClick();
        click(dialog(screen, LockAppManageDialog.class), 2131231072);
        // Once the lock is gone, the adapter empties, the empty view shows, the lock table is
        // empty and the game comes back first in the home adapter.
        waitFor(() -> screen.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, screen.mEmptyView.getVisibility());
        assertTrue(query(LoadLocksOnSubscribe.INSTANCE).isEmpty());
        assertEquals("com.example.game", ((AppData) home.appAdapter.getData().get(0)).packageName);

        screen.findViewById(R.id.tv_modify_psw).performClick();
        ModifyPswDialog modify = dialog(screen, ModifyPswDialog.class);
        // The dialog takes three rounds: the current password 1234, then the new 5678, then 5678
        // again. After the third confirm the preference holds 5678 and the title changes to the
        // checked string. One more confirm closes the dialog.
        keys(modify, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        click(modify, R.id.tv_confirm);
        keys(modify, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8);
        click(modify, R.id.tv_confirm);
        keys(modify, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8);
        click(modify, R.id.tv_confirm);
        assertEquals("5678", SpUtils.getDefault().prefs.getString("PSW_LOCK", ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(2131558574), modify.mTvTitle.getText().toString());
        click(modify, R.id.tv_confirm);
        assertFalse(showing(screen, ModifyPswDialog.class));
    }
}
