/*
 * Tests the QR login screen against a local StandInServer that issues login codes and accepts scan
 * and confirm calls over HTTP. setUp resets shared state and starts the server; tearDown destroys
 * any built activity and stops the server, so each test gets a fresh code sequence. qrText reads
 * the shown bitmap's pixels and decodes them with ZXing so a test can compare them with the
 * address from qrUrl. One test follows a code from issue through scan to confirmation and checks
 * the saved session; the other runs offline and advances the main looper until the code expires.
 */
package com.lornevik.ui.login;

import static com.lornevik.StandInPhone.get;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import app.activity.UserSession;
import app.utils.AppUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lornevik.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LoginActivityTest {
    StandInServer server;
    /**
     * The controller is kept in a field so that tearDown can destroy the activity even when an
     * assertion fails partway through a test.
     */
    ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
    }

    String qrUrl(String code) {
        // The expected QR content is the server base URL, the bind path and the login code
        // encrypted by AppUtils.aesEncrypt with the given key and IV strings.
        return server.getBaseUrl() + "standin/bind?loginCode=" + AppUtils.aesEncrypt(code, "YOUR_PARAM_KEY", "YOUR_PARAM_IV");
    }

    /** The text of the QR shown in view, or null. */
    static String qrText(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        // Before the first code arrives, the drawable may have no bitmap yet; returning null lets
        // callers keep polling.
        if (bitmap == null) return null;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            // PURE_BARCODE tells the reader that the image holds only an unrotated code, which
            // fits a generated QR. Any decode failure, such as a half-drawn or missing code,
            // returns null instead of throwing, so waitFor retries.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void qrOfTheIssuedCodeTurnsScannedThenSavesTheUserAndClosesOnConfirmation() throws Exception {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // the QR shows the bind address with the code the stand-in issued, AES-encrypted
        // (a slow first start may send two first polls, the second of which replaces the code)
        waitFor(() -> activity.currentToken.equals(server.latestCode(null)) && qrUrl(activity.currentToken).equals(qrText(activity.mIv)));
        // The code is captured only once the activity's token, the server's latest code and the
        // decoded QR all agree.
        String code = activity.currentToken;
        assertTrue(!activity.mBtRefresh.isEnabled());
        // The how-to-bind button opens BindGuideActivity, passing the bind address without any
        // code as its url extra.
        activity.mBtHowBind.performClick();
        android.content.Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lornevik.ui.login.guide.BindGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "standin/bind", guide.getStringExtra("url"));

        get(server, "standin/scan?code=" + code);
        waitFor(() -> activity.mLayoutScaned.getVisibility() == View.VISIBLE);
        assertTrue(activity.mBtRefresh.isEnabled());

        get(server, "standin/confirm?code=" + code + "&name=Ann");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ann", UserSession.UserSessionHolder.INSTANCE.getNickName());
        assertEquals(shadowOf(activity).getResultIntent().getStringExtra("userId"), UserSession.UserSessionHolder.INSTANCE.getUserId());
    }

    @Test
    public void codeExpiresAfterTwoMinutesAndOfflineItSaysSo() throws Exception {
        // With no active network, the screen toasts no_network at start, yet a QR bitmap is still
        // drawn, as the wait below requires.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        waitFor(() -> activity.mIv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.mIv.getDrawable()).getBitmap() != null);
        // At 119 seconds the invalid layout is still hidden; 2 seconds later it shows, so expiry
        // falls between 119 and 121 seconds. Refresh is then enabled and the poll subscription is
        // disposed, which stops polling for the dead code.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.mLayoutInvalid.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.mLayoutInvalid.getVisibility());
        assertTrue(activity.mBtRefresh.isEnabled());
        assertNotNull(activity.pollSubscription);
        assertTrue(activity.pollSubscription.isDisposed());
    }
}
