/*
 * Checks that the recharge screen shows the packages the server returns and a payment QR for the
 * signed-in user. The server gets a user with 50 coins, and signIn binds this device to that user
 * and returns the id. The screen is built only after that, so it loads with the session. Unlike
 * the login test's version, qrText here throws when no code can be read, which fails the test at
 * once.
 */
package com.lornevik.ui.personal;

import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class RechargeActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void showsThePackagesAndThePaymentQrOfTheUserWhichStaysUnpaid() throws Exception {
        server.addUser("Ann", 50);
        String id = signIn(server, "Ann");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The QR drawable arrives only after the server answers, and the package texts are set by
        // the same load, so they are checked once it appears.
        waitFor(() -> activity.mIvQrcode.getDrawable() != null);
        assertEquals("100 coins", activity.mTvTitle1.getText().toString());
        assertEquals("9.90", activity.mTvPrice1.getText().toString());
        assertEquals("VIP 30 days", activity.mTvTitle4.getText().toString());
        assertEquals("29.90", activity.mTvPrice4.getText().toString());
        // The QR encodes the pay address with the customer id. Coins stay at 50 because showing
        // the QR pays nothing.
        assertEquals(server.getBaseUrl() + "standin/pay?customer_id=" + id, qrText(activity.mIvQrcode));
        assertEquals(50, server.coinsOf(Integer.parseInt(id)));
    }
}
