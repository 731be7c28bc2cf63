/*
 * Fixes ANDROID_ID and the two serial-number system properties on a Robolectric device. It then
 * checks the device id, the serial-number fallback, the MAC fallback and the whitelist result.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.provider.Settings;

import app.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void idSerialMacAndWhitelistOfThisDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // With this property empty, the serial number falls back to ro.serialno.
        ShadowSystemProperties.override("gos.product.serialno", "");
        ShadowSystemProperties.override("ro.serialno", "SN0042");

        String id = DeviceInfo.getDeviceId(app);
        assertEquals(AppUtils.md5("a1b2c3d4"), id);
        // An MD5 digest in hex is always 32 characters.
        assertEquals(32, id.length());
        assertEquals("SN0042", DeviceInfo.getSerialNumber());
        ShadowSystemProperties.override("gos.product.serialno", "GOS7");
        // Once set, the first property takes precedence over ro.serialno.
        assertEquals("GOS7", DeviceInfo.getSerialNumber());
        // no eth0 address here: the MAC falls back to the device id, upper-cased
        assertEquals(id.toUpperCase(), DeviceInfo.getMacAddress(app));
        // no /system/etc/ems.xml here: not whitelisted, so the NewTv home (UI_MODEL 0)
        assertFalse(DeviceInfo.isPidInWhitelist(app));
    }
}
