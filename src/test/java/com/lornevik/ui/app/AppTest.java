/*
 * Checks in one Robolectric test what the running application object provides. It is the instance
 * App.getInstance2 returns, and SpUtils.getDefault writes into the private "data" preferences.
 * Each activity is entered once in ActivityStack and removed when destroyed. An error handed
 * straight to RxJavaPlugins ends up in the log.
 */
package com.lornevik.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.activity.ActivityStack;
import app.utils.SpUtils;

import com.lornevik.ui.home.LogoutTipActivity;

import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpPreferencesTracksActivitiesAndLogsRxErrors() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance2());
        // instanceCache is emptied first so that getDefault below hands out an instance obtained
        // during this test.
        SpUtils.instanceCache.clear();
        SpUtils.getDefault().putString("k", "v");
        assertEquals("v", app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("k", null));

        ActivityController<LogoutTipActivity> tip = Robolectric.buildActivity(LogoutTipActivity.class).setup();
        assertTrue(ActivityStack.getInstance().getActivities().contains(tip.get()));
        // A full pause, stop, restart and start cycle must not add the activity a second time, so
        // the frequency is exactly one.
        tip.pause().stop().restart().start();
        assertEquals(1, Collections.frequency(ActivityStack.getInstance().getActivities(), tip.get()));
        tip.stop().destroy();
        assertFalse(ActivityStack.getInstance().getActivities().contains(tip.get()));

        // The error is raised outside any stream, and the log entry is matched only by its ending:
        // "RxJavaPlugins:" followed by the message.
        RxJavaPlugins.onError(new IllegalStateException("late"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("RxJavaPlugins:late")));
    }
}
