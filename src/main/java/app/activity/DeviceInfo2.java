package app.activity;

import android.os.Build;

import com.lornevik.data.IPInfo;

import core.app.activity.IpManager;

/**
 * Device values that the request headers carry: MAC (cached by the caller), channel, serial number, IP info.
 */
public class DeviceInfo2 {
    public static String mac;

    public static String getChannel() {
        return Build.BRAND;
    }

    public static String getSn() {
        return DeviceInfo.getSerialNumber();
    }

    /** The known IP info, or an empty one before it is known. */
    public static IPInfo getIpInfo() {
        return IpManager.ipInfo == null ? new IPInfo() : IpManager.ipInfo;
    }
}
