/*
 * Collects device identifiers for requests and checks: a hashed device id, the serial number from
 * system properties, the eth0 MAC with the hashed id as fallback, a PID whitelist check against a
 * system XML file, and the current IP info. Every method is static and reads its source afresh on
 * each call, apart from the mac field that callers fill. Failures are logged or printed and turned
 * into an empty or fallback value rather than thrown.
 */
package app.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.utils.AppUtils;
import com.lornevik.data.IPInfo;
import core.app.activity.IpManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.utils.TraceLog;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 获取设备唯一标识符（deviceId）
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            boolean hasReadPhoneStatePermission;

            // checkSelfPermission exists from API 23, so older releases ask the PackageManager
            // about this package instead; both compare against PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT >= 23) {
                hasReadPhoneStatePermission = (context.checkSelfPermission(permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            } else {
                hasReadPhoneStatePermission = (context.getPackageManager().checkPermission(permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);

            }
            if (hasReadPhoneStatePermission) {
                deviceId = tm.getDeviceId();
            }
            // A missing permission, or a null or empty telephony id, falls back to ANDROID_ID.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
            }
            // Both sources go through AppUtils.md5, so callers never see the raw telephony id or
            // ANDROID_ID.
            deviceId = AppUtils.md5(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one inside md5, discards a value already read and returns "".
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint("PrivateApi")
    public static String getSerialNumber() {
        String serial = "";
        try {
            // SystemProperties is a hidden platform class, so it is looked up and called through
            // reflection.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // get is static, so the receiver passed to invoke is ignored.
            serial = (String) get.invoke(c, new Object[]{"gos.product.serialno"});
        } catch (Exception e) {
            TraceLog.logError("serialno:" + e.getMessage());
        }

        // An empty or failed vendor property falls through to the standard ro.serialno. If both
        // lookups fail, the method returns the empty string.
        if (TextUtils.isEmpty(serial)) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);

                serial = (String) get.invoke(c, new Object[]{"ro.serialno"});
            } catch (Exception e) {
                TraceLog.logError("serialno2:" + e.getMessage());
            }
        }


        return serial;
    }

    /**
     * 获取网卡地址，读取失败时使用 deviceId
     */
    public static String getMacAddress(Context context) {
        BufferedReader bufferedReader = null;
        String macAdree = "";
        try {
            bufferedReader = new BufferedReader(new FileReader("sys/class/net/eth0/address"));
            // Only the first line is read. At end of file readLine returns null, which the isEmpty
            // check below treats like a read failure.
            macAdree = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(macAdree)) {
            TraceLog.logWarning("mac is empty");
            macAdree = getDeviceId(context);
        }
        // The deviceId fallback is uppercased too. When getDeviceId returns an empty string, the
        // result stays empty.
        return macAdree.toUpperCase();
    }

    /**
     * 判断 /system/etc/ems.xml 中 Server 节点的 PID 是否在白名单中
     */
    public static boolean isPidInWhitelist(Context context) {
        FileInputStream fileInputStream = null;
        String pidValue = "";
        try {
            fileInputStream = new FileInputStream("/system/etc/ems.xml");
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = null;
            builder = dbFactory.newDocumentBuilder();
            Document doc = builder.parse(fileInputStream);
            // Only the first Server element is used. With none, item(0) is null and getAttribute
            // throws, which the catch turns into an empty PID and a false result.
            NodeList nodeList = doc.getElementsByTagName("Server");
            Element elemid = (Element) nodeList.item(0);
            // Per the DOM standard, getAttribute returns an empty string when the attribute is
            // absent.
            pidValue = elemid.getAttribute("PID");
        } catch (Exception e) {
            e.printStackTrace();
            TraceLog.logError("get pid exception:" + e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        pidValue = pidValue.toLowerCase();

        if (TextUtils.isEmpty(pidValue)) {
            return false;
        }

        // PID 白名单字符串数组资源
        List<String> pidWhitelist = Arrays.asList(context.getResources().getStringArray(2130837506));

        // The PID was lowercased before this lookup, so only lowercase entries in the array can
        // match, and the match must be exact.
        return pidWhitelist.contains(pidValue);
    }

    /** The MAC that the request headers carry, cached by the caller. */
    public static String mac;

    public static String getChannel() {
        return Build.BRAND;
    }

    public static String getSn() {
        return getSerialNumber();
    }

    /** The known IP info, or an empty one before it is known. */
    public static IPInfo getIpInfo() {
        // When no IP info is known, a fresh empty IPInfo is returned on each call and is not
        // stored, so changes to it do not reach IpManager.
        return IpManager.ipInfo == null ? new IPInfo() : IpManager.ipInfo;
    }
}
