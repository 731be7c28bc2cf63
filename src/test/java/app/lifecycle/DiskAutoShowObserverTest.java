/*
 * Starts MainActivity as the home screen and adds a primary and a USB storage volume, both
 * mounted. It then sends a media-mounted broadcast to UsbReceiver twice, checking that the file
 * manager opens only once AUTO_SHOW_DISK is stored as true in the "file_center" preferences.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import app.utils.SpUtils;

import com.filemanager.activity.FileHomeActivity;
import com.filemanager.receiver.UsbReceiver;
import com.lornevik.launcher.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import standin.StandInServer;

/**
 * Runs with a landscape TV-sized screen at tvdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class DiskAutoShowObserverTest {
    /**
     * Started through TestState before each test and stopped after it.
     */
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

    @Test
    public void aMountedUsbDiskOpensTheFileManagerWhenAutoShowIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // setup takes the activity through create, start and resume. Idling then runs work it
        // posted to the main looper.
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        ShadowLooper.idleMainLooper();
        File local = Environment.getExternalStorageDirectory();
        // A sibling of the external storage directory, so the USB path differs from the primary
        // volume.
        File usb = new File(local.getParentFile(), "usb");
        usb.mkdirs();
        StorageManager storage = app.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", local, "Local", UserHandle.SYSTEM, "mounted").build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB", UserHandle.SYSTEM, "mounted").build());
        // Robolectric registers manifest receivers without their data scheme: the broadcast names the receiver
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)).setClass(app, UsbReceiver.class);
        ShadowApplication shadow = shadowOf(app);
        // Drops activities started during setup, so only the broadcast's effect is seen.
        shadow.clearNextStartedActivities();

        app.sendBroadcast(mounted);
        // Lets receiver work posted to the main looper finish before checking.
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity()); // AUTO_SHOW_DISK is off unless stored

        // apply updates the in-memory preferences at once, so the next broadcast sees the flag.
        SpUtils.getByName("file_center").prefs.edit().putBoolean("AUTO_SHOW_DISK", true).apply();
        app.sendBroadcast(mounted);
        ShadowLooper.idleMainLooper();
        // The same broadcast now opens FileHomeActivity.
        assertEquals(FileHomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
