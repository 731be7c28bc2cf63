package com.lornevik.ui.third;

import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.activity.DeviceInfo;
import app.network.ApiClientFactory;
import app.ui.logout.HomePresenter;
import app.utils.AppUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lornevik.db.entity.BelsaVikEntity;
import com.lornevik.net.response.BelsaVikDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class BelsaVikDetailActivityTest {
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

    /**
     * The MAC is read through the same DeviceInfo call the app uses, so uploads and the QR text
     * can be matched to this device.
     */
    static String mac() {
        return DeviceInfo.getMacAddress(RuntimeEnvironment.getApplication());
    }

    /**
     * Decodes a QR image with ZXing: the bitmap's ARGB pixels feed an RGB luminance source,
     * HybridBinarizer turns it into black and white, and the PURE_BARCODE hint says the image
     * holds only an unskewed code, as a generated bitmap does. The decode throws if no code is
     * found.
     */
    static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void localRowsThenTheServerPageAndTheDeviceQrOfTheServerTime() throws Exception {
        // The save runs on its own thread and is joined before anything else, so the local row is
        // stored before the activity queries it.
        Thread save = new Thread(() -> HomePresenter.saveBelsaVik(Collections.singletonList(new BelsaVikEntity(1, 1.5f))));
        save.start();
        save.join();
        // Uploads two server records for this MAC straight through the API client; blockingFirst
        // waits for the reply, so the server page already holds them when the activity loads.
        ApiClientFactory.createService(server.getBaseUrl()).uploadBelsaVik(HomePresenter.rsv("belsaVik", "mac", mac(),
                "list", "[{\"reason_type\":2,\"integral\":0.5,\"token\":\"a\"},{\"reason_type\":3,\"integral\":2,\"token\":\"b\"}]")).blockingFirst();
        // Taken after the upload and before the activity starts, so it is a lower bound for the
        // time carried in the QR code.
        long before = System.currentTimeMillis();

        BelsaVikDetailActivity activity = Robolectric.buildActivity(BelsaVikDetailActivity.class).setup().get();
        // Three rows: the one local record plus the two uploaded ones.
        waitFor(() -> activity.adapter.getData().size() == 3);
        BelsaVikDetail local = (BelsaVikDetail) activity.adapter.getData().get(0);
        assertEquals(activity.getString(2131558675), local.timeStr);
        assertEquals(activity.getString(2131558450), local.desc);
        assertTrue(((BelsaVikDetail) activity.adapter.getData().get(1)).isExpenses()); // newest first

        // The QR bitmap arrives separately from the list, so its drawable is waited for on its
        // own.
        waitFor(() -> activity.mIvQrcode.getDrawable() instanceof BitmapDrawable);
        String plain = AppUtils.aesDecrypt(qrText(((BitmapDrawable) activity.mIvQrcode.getDrawable()).getBitmap()),
                "YOUR_KEY_16_CHAR", "YOUR_IV_16_CHARS");
        // The decrypted text itself is the assertion message, so a mismatch shows what was
        // decoded.
        assertTrue(plain, plain.startsWith("log-system-type=android&mac=" + mac() + "&serial-num="));
        // The regex keeps only the digits between "&time=" and the next "&"; that value must fall
        // between the moment before the activity started and now, so it was stamped when the code
        // was made.
        long time = Long.parseLong(plain.replaceAll(".*&time=(\\d+)&.*", "$1"));
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void aFailedFirstPageShowsRetryWhichLoadsItOnceTheServerAnswers() throws Exception {
        // With the server stopped and no local rows, the first page request fails with nothing to
        // show.
        server.stop();
        BelsaVikDetailActivity activity = Robolectric.buildActivity(BelsaVikDetailActivity.class).setup().get();
        waitFor(() -> activity.mLayoutFailed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mLayoutContent.getVisibility());

        server = com.lornevik.TestState.standIn();
        ApiClientFactory.createService(server.getBaseUrl()).uploadBelsaVik(HomePresenter.rsv("belsaVik", "mac", mac(),
                "list", "[{\"reason_type\":2,\"integral\":0.5,\"token\":\"a\"}]")).blockingFirst();
        // Lets main-thread work from the restart settle before the retry click.
        ShadowLooper.idleMainLooper();
        activity.mBtRetry.performClick();
        waitFor(() -> activity.adapter.getData().size() == 1);
        assertEquals(View.VISIBLE, activity.mLayoutContent.getVisibility());
        assertEquals(View.GONE, activity.mLayoutFailed.getVisibility());
    }

    @Test
    public void aFailedPageWhileRowsAreShownTurnsTheFooterToReload() throws Exception {
        // One local row but no server: the content stays visible with that row, and the failed
        // server page is reported through the adapter's load-more status instead of the full-page
        // failure layout.
        Thread save = new Thread(() -> HomePresenter.saveBelsaVik(Collections.singletonList(new BelsaVikEntity(1, 1.5f))));
        save.start();
        save.join();
        server.stop();
        BelsaVikDetailActivity activity = Robolectric.buildActivity(BelsaVikDetailActivity.class).setup().get();
        waitFor(() -> activity.adapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail);
        assertEquals(1, activity.adapter.getData().size());
        assertEquals(View.VISIBLE, activity.mLayoutContent.getVisibility());
    }
}
