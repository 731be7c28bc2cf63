/*
 * Tests the account screen for a signed-in user, for no user, and for a user bound on another
 * device, plus the unbind flow. setUp starts the home as well as the server, since the screen's
 * login-state check is answered there. open builds the activity and idles the main looper once so
 * that work posted during setup, such as starting the login screen or opening a dialog, is done
 * before assertions. Unbind goes through a GrayTipDialog and is checked both on screen and by
 * asking the server's login check directly.
 */
package com.lornevik.ui.personal;

import static com.lornevik.StandInPhone.bind;
import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.activity.DeviceInfo;
import app.activity.UserSession;
import app.network.ApiClientFactory;
import app.ui.logout.HomePresenter;

import com.lornevik.R;
import com.lornevik.ui.login.LoginActivity;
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

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class UserInfoActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // the home answers the login-state check (772) of the account screens
        com.lornevik.ui.home.HomeTests.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static UserInfoActivity open() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsNameAndCoinsOfTheSignedInUserAfterTheLoginCheck() throws Exception {
        server.addUser("Ann", 120);
        signIn(server, "Ann");
        UserInfoActivity activity = open();
        // The name and the unbind label come straight from the session. The coins wait for the
        // server, after which the loading dialog exists but is no longer added.
        assertEquals(String.format(activity.getString(R.string.anchor_you_current_user), "Ann"), activity.mTvLoginDes.getText().toString());
        assertEquals(activity.getString(R.string.unbind), activity.mTvUnbind.getText().toString());
        waitFor(() -> "120".contentEquals(activity.mTvCoin.getText()));
        waitFor(() -> activity.loadingDialog != null && !activity.loadingDialog.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutUserOpensTheLoginAndSignedInElsewhereCloses() throws Exception {
        UserInfoActivity activity = open();
        // With no user in the session, the screen starts LoginActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The same user is then bound to another device. The login check on the second screen
        // makes it finish and clears the session's user id.
        signIn(server, "Ann");
        bind(server, "OTHER-DEVICE", "Ann");
        UserInfoActivity second = open();
        waitFor(second::isFinishing);
        assertTrue(UserSession.UserSessionHolder.INSTANCE.getUserId() == null);
    }

    @Test
    public void unbindAsksThenTheStandInDropsTheDeviceAndTheUserIsCleared() throws Exception {
        String id = signIn(server, "Ann");
        UserInfoActivity activity = open();
        activity.mTvUnbind.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its simple class name as fragment tag, and only after the
        // looper idles, because the show is a fragment transaction.
        GrayTipDialog dialog = (GrayTipDialog) activity.getSupportFragmentManager().findFragmentByTag(GrayTipDialog.class.getSimpleName());
        assertEquals(activity.getString(R.string.account_unbind_title), dialog.mTvTitle.getText().toString());
        dialog.mTvConfirm.performClick();
        // After confirming, the button reads bind, the description reads not_bond and the session
        // has no user id.
        waitFor(() -> activity.getString(R.string.bind).contentEquals(activity.mTvUnbind.getText()));
        assertEquals(activity.getString(R.string.not_bond), activity.mTvLoginDes.getText().toString());
        // the coin counter is reset to 0 and its observers, this screen among them, are told
        assertEquals("0", activity.mTvCoin.getText().toString());
        assertNull(UserSession.UserSessionHolder.INSTANCE.getUserId());
        // the stand-in no longer has this device bound to the user
        String rsv = HomePresenter.rsv("loginCheck", "mac", DeviceInfo.getMacAddress(RuntimeEnvironment.getApplication()), "customer_id", id);
        // The check goes straight through ApiClientFactory, bypassing the screen. It sends this
        // device's MAC and the user id built by HomePresenter.rsv, and blockingFirst waits for the
        // single answer, whose status must be 2.
        assertEquals(2, ApiClientFactory.createService(server.getBaseUrl()).checkLogin(rsv).blockingFirst().data.status);
    }
}
