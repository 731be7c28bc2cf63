/*
 * Tests the ad task screen: it plays the ad, counts down on screen, then reports the watched ad
 * and shows the reward. ShadowMediaPlayer gets a 15000 ms media info with no preparation delay for
 * the ad URL, so playback works without a real file. The AdsTask extra carries order id 5001, the
 * URL, a reward of 20 and 15 seconds. setUp starts the home because, per its comment, the home
 * reports the watched ad. Time moves only through the main looper, which drives both the countdown
 * and playback.
 */
package com.lornevik.ui.personal.task;

import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;


import com.lornevik.R;
import com.lornevik.data.AdsTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class PlayAdsActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // the home reports the watched ad (769)
        com.lornevik.ui.home.HomeTests.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAdPlaysWithItsCountdownThenIsReportedAndItsRewardShown() throws Exception {
        String id = signIn(server, "Ann");
        String url = server.getBaseUrl() + "files/task_ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayAdsActivity.class)
                .putExtra("data", new AdsTask(5001, url, 20f, 15));
        PlayAdsActivity activity = Robolectric.buildActivity(PlayAdsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The countdown text formats the remaining seconds with the reward as "+20.0": 15 at start
        // and 14 after one second.
        assertEquals(String.format(activity.getString(R.string.CountDownTimer), 15, "+20.0"), activity.mTvCountDown.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(String.format(activity.getString(R.string.CountDownTimer), 14, "+20.0"), activity.mTvCountDown.getText().toString());

        // Fifteen more seconds run past the end. The text turns to complete, the tip shows
        // coin_tips, the last report to the server carries order id 5001, and the user's coins
        // equal the reward of 20.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        waitFor(() -> activity.getString(R.string.complete).contentEquals(activity.mTvCountDown.getText()));
        assertEquals(activity.getString(R.string.coin_tips), activity.mTvTip.getText().toString());
        assertEquals("5001", server.getAdsReports().get(server.getAdsReports().size() - 1).get("orderId"));
        assertEquals(20, server.coinsOf(Integer.parseInt(id)));
    }
}
