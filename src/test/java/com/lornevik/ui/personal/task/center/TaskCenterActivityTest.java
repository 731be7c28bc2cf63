/*
 * Tests the task center: rewards load into the task rows, the daily check-in works once, each
 * entry opens its screen, and the mall entry downloads an APK after a confirm dialog. setUp starts
 * the home because it answers the login-state check whose result loads the rewards. clickOpens
 * empties the queue of started activities first, so the class it returns belongs to the click just
 * made. That lets the five entry checks run in a row on one screen.
 */
package com.lornevik.ui.personal.task.center;

import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import com.lornevik.R;
import com.lornevik.data.AdsTask;
import com.lornevik.ui.personal.RechargeActivity;
import com.lornevik.ui.personal.task.LGPDetailActivity;
import com.lornevik.ui.personal.task.PlayAdsActivity;
import com.lornevik.ui.personal.task.center.apptask.DownloadAppActivity;
import com.lornevik.ui.widgets.dialog.GrayTipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class TaskCenterActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // the home answers the login-state check (772) that loads the rewards
        com.lornevik.ui.home.HomeTests.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The class of the next activity started after a click on view. */
    static String clickOpens(View view) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per main-loop turn
        view.performClick();
        ShadowLooper.idleMainLooper();
        // The first activity started since the drain is this click's. A click that starts nothing
        // makes getNextStartedActivity return null and fails here.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rewardsLoadThenCheckInOnceLinksAndTheMallAppIsDownloadedAfterConfirmation() throws Exception {
        server.addUser("Ann", 40);
        // The user starts with 40 coins, and the check-in reward is +10, so the balance becomes 50
        // on screen and on the server. The second click only toasts already_signed_in and leaves
        // the server at 50.
        String id = signIn(server, "Ann");
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        waitFor(() -> "+10.0".contentEquals(activity.mTvSignInCoin.getText()));
        assertEquals(View.VISIBLE, activity.mLayoutSignCoin.getVisibility());
        assertEquals("+20.0", activity.mTvWatchAdsCoin.getText().toString());
        assertEquals("+40.0", activity.mTvAppCoin.getText().toString());
        assertEquals("+30.0", activity.mTvMallCoin.getText().toString());

        activity.mTvSignIn.performClick();
        waitFor(() -> "50".contentEquals(activity.mTvCoin.getText()));
        assertEquals(activity.getString(R.string.sign_in_already), activity.mTvSignIn.getText().toString());
        activity.mTvSignIn.performClick();
        assertEquals(activity.getString(R.string.already_signed_in), ShadowToast.getTextOfLatestToast());
        assertEquals(50, server.coinsOf(Integer.parseInt(id)));

        assertEquals(LGPDetailActivity.class.getName(), clickOpens(activity.findViewById(R.id.tv_detail)));
        assertEquals(LgpRuleActivity.class.getName(), clickOpens(activity.findViewById(R.id.tv_rule_entry)));
        assertEquals(RechargeActivity.class.getName(), clickOpens(activity.findViewById(R.id.tv_recharge)));
        assertEquals(DownloadAppActivity.class.getName(), clickOpens(activity.mLayoutInstallApps));
        assertEquals(PlayAdsActivity.class.getName(), clickOpens(activity.mLayoutWatchAds));

        // The looper is idled before the mall click for the same one-click-per-turn reason noted
        // in clickOpens.
        ShadowLooper.idleMainLooper();
        activity.mLayoutGoMall.performClick();
        ShadowLooper.idleMainLooper();
        GrayTipDialog dialog = (GrayTipDialog) activity.getSupportFragmentManager().findFragmentByTag(GrayTipDialog.class.getSimpleName());
        assertEquals(activity.getString(R.string.download_app_tip), dialog.mTvTip.getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        dialog.mTvConfirm.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // check its APK MIME type. By then mall.apk must sit non-empty in the cache directory.
        waitFor(() -> {
            Intent install = shadowOf(app).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(new File(app.getCacheDir(), "mall.apk").length() > 0);
    }
}
