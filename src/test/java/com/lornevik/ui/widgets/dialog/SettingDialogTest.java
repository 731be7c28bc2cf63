package com.lornevik.ui.widgets.dialog;

import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import com.lornevik.R;
import com.lornevik.launcher.MainActivity;
import com.filemanager.activity.FileHomeActivity;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.lock.LockListActivity;
import com.lornevik.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.activity.BelsaVikManager;
import app.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SettingDialogTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Returns the class name of an explicit intent and the action of an implicit one, so both
     * compare as strings; each call consumes one started intent.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * The click on the home view with that resource id must open the setting dialog, which is then
     * waited for.
     */
    private static SettingDialog menu(MainActivity activity) {
        activity.homeFragment.requireView().findViewById(2131230988).performClick();
        return dialog(activity, SettingDialog.class);
    }

    @Test
    public void rightAndLeftWalkTheShownRowsEnterOpensOneAndDownCloses() {
        MainActivity activity = startHome(0);
        SettingDialog menu = menu(activity);
        // Collects the visible rows in container order; for the task row the focus check uses its
        // child mMenuTask instead of the wrapper mLayoutTask.
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < menu.mMenuContainer.getChildCount(); i++) {
            View row = menu.mMenuContainer.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) rows.add(row == menu.mLayoutTask ? menu.mMenuTask : row);
        }
        // Focus is checked only after the opening animation has ended, when the first row must
        // hold it.
        waitFor(() -> !menu.animating && rows.get(0).hasFocus());
        for (int i = 1; i < rows.size(); i++) {
            keys(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(rows.get(i).hasFocus());
        }
        // Walks left from the last row back to the file row, checking that focus moves back one
        // row at a time; Enter then opens the file manager.
        for (int i = rows.size() - 1; rows.get(i) != menu.mMenuFile; i--) {
            keys(menu, KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(rows.get(i - 1).hasFocus());
        }
        keys(menu, KeyEvent.KEYCODE_ENTER);
        assertEquals(FileHomeActivity.class.getName(), next());

        SettingDialog again = menu(activity);
        waitFor(() -> !again.animating);
        // Down closes the dialog instead of moving focus.
        keys(again, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> !showing(activity, SettingDialog.class));
    }

    @Test
    public void eachRowDoesWhatItNames() {
        // A system settings app and an activity answering the VIEW_INPUTS action give the wifi,
        // settings and source rows targets to start.
        installApp("com.android.tv.settings", true);
        ComponentName inputs = new ComponentName("com.mediatek.wwtv.tvcenter", "com.mediatek.wwtv.tvcenter.Inputs");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(inputs);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(inputs, new IntentFilter("com.android.tv.action.VIEW_INPUTS"));
        MainActivity activity = startHome(0);
        BelsaVikManager coins = BelsaVikManager.SingletonHolder.instance;
        // Waits until the page path, coin info and both logos are loaded and the home accepts
        // input, so the dialog shows filled values and clicks are not blocked.
        waitFor(() -> !SpUtils.getDefault().prefs.getString("NET_PAGE_PATH", "").isEmpty() && coins.coinInfo != null
                && coins.logoReady && coins.selectedLogoReady && !((com.lornevik.ui.home.newtv.NewTvHomeFragment) activity.homeFragment).isInputBlocked());

        // The clock is read before opening; the dialog's text must match it or the time after,
        // which covers a minute changing in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        SettingDialog menu = menu(activity);
        assertEquals(0, ((android.graphics.drawable.GradientDrawable) menu.mMenuClear.getBackground().getCurrent()).getColor().getDefaultColor());
        String clock = menu.mTvClock.getText().toString();
        assertTrue(clock.equals(before) || clock.equals(new SimpleDateFormat("HH:mm").format(new Date())));
        assertEquals(coins.coinInfo.coinName, menu.mTvThirdName.getText().toString());
        assertEquals(String.valueOf(coins.progress), menu.mTvBelsaVik.getText().toString());
        click(menu, R.id.menu_wifi);
        assertEquals("com.android.tv.settings.connectivity.NetworkActivity", next());
        click(menu(activity), R.id.menu_setting);
        assertEquals("com.android.tv.settings.MainSettings", next());
        click(menu(activity), R.id.menu_third_coin);
        assertEquals("com.lornevik.ui.third.BelsaVikDetailActivity", next());
        click(menu(activity), R.id.menu_file);
        assertEquals(FileHomeActivity.class.getName(), next());
        click(menu(activity), R.id.menu_personal);
        assertEquals("com.lornevik.ui.personal.UserInfoActivity", next());
        click(menu(activity), R.id.menu_switch_src);
        assertEquals("com.android.tv.action.VIEW_INPUTS", next());
        // reset left no signed-in user, so the task row leads to the login screen.
        click(menu(activity), R.id.menu_task);
        assertEquals(LoginActivity.class.getName(), next());

        // With a lock password stored, the lock row asks for it first; typing the same four digits
        // and confirming opens the lock list.
        SpUtils.getDefault().prefs.edit().putString("PSW_LOCK", "1234").commit();
        click(menu(activity), R.id.menu_lock);
        InputPswDialog prompt = dialog(activity, InputPswDialog.class);
        keys(prompt, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        click(prompt, R.id.tv_confirm);
        assertEquals(LockListActivity.class.getName(), next());

        // Clear only has to open a SpeedUpDialog, and dialog fails if none shows.
        click(menu(activity), R.id.menu_clear);
        dialog(activity, SpeedUpDialog.class);

        // Switching theme stores UI_MODEL 1, and the home is replaced by the mining home.
        click(menu(activity), R.id.menu_switch_theme);
        assertEquals(1, SpUtils.getDefault().prefs.getInt("UI_MODEL", 0));
        waitFor(() -> activity.homeFragment instanceof MiningHomeFragment);
    }

    @Test
    public void switchThemeFromTheScrolledDownGridEndsInTheMiningHome() {
        installApp("com.demo.games", false);
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        waitFor(() -> home.mRvApps.getChildCount() > 0 && !home.isInputBlocked());
        home.mRvApps.getChildAt(0).requestFocus();
        // Focusing a tile moves the home into screenState 2; the test waits there with no
        // animation running, so the switch starts from the scrolled grid.
        waitFor(() -> home.screenState == 2 && !home.animating);
        click(menu(activity), R.id.menu_switch_theme);
        // The old fragment must also finish animating, so nothing from the scrolled state is still
        // running once the mining home is up.
        waitFor(() -> activity.homeFragment instanceof MiningHomeFragment && activity.homeFragment.isResumed() && !home.animating);
    }
}
