/*
 * Checks the speed-up dialog that the home screen's clear menu opens. The dialog force-stops a
 * non-system app but leaves a system app running, ignores BACK while it works, and closes itself
 * once its progress reads 100% with a frame drawable set. A second test runs the clear work of a
 * SettingMenuTool built with a null argument, then waits until no newly started "pool-" thread
 * remains.
 */
package com.lornevik.ui.widgets.dialog;

import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lornevik.data.SettingMenuTool;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.yuyashuai.frameanimation.FrameAnimationView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SpeedUpDialogTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void stopsBackgroundAppsPlaysFramesAndCloses() {
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        // The clear menu is clicked only once the home fragment no longer reports blocked input.
        waitFor(() -> !home.isInputBlocked());
        // installed after the start, whose own clears are long done
        installApp("com.example.game", false);
        // The true flag installs this package as a system app, and the assertion below expects the
        // clear to leave it running.
        installApp("com.example.sys", true);
        ShadowActivityManager am = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));

        home.mMenuClear.performClick();
        SpeedUpDialog dialog = dialog(activity, SpeedUpDialog.class);
        // Both views are kept before the dialog closes, because they are checked after it is gone.
        TextView progress = dialog.mTvSpeedProgress;
        FrameAnimationView frames = dialog.mIvSpeedUp;
        // BACK while the clear runs must not dismiss the dialog.
        keys(dialog, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog.requireDialog().isShowing());
        // The force stop happens asynchronously, so the test polls for it.
        waitFor(() -> am.isPackageForceStopped("com.example.game"));
        assertFalse(am.isPackageForceStopped("com.example.sys"));

        waitFor(() -> !showing(activity, SpeedUpDialog.class));
        assertEquals("100%", progress.getText().toString());
        assertNotNull(frames.getDrawable());
    }

    @Test
    public void clearWithTheActivityGoneEndsAndLeavesNoThread() {
        SettingMenuTool tool = new SettingMenuTool(null);
        tool.mClearRunnable.run();
        // The snapshot is taken before clear() and clear(false), so only threads those calls start
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        tool.clear();
        tool.clear(false);
        // "pool-" is the name prefix of Executors' default thread factory, so this passes once the
        // executor threads started by the clears have ended.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
    }
}
