package core.app.activity;

import com.lornevik.data.IPInfo;

/**
 * Holds the device's last known public IP info, and the one listener told when it changes.
 */
public class IpManager {
    public static IPInfo ipInfo;
    public static Listener listener;

    public interface Listener {
        void onIpInfoChanged(IPInfo ipInfo);
    }

    public static void setIpInfo(IPInfo info) {
        ipInfo = info;
        if (listener != null) {
            listener.onIpInfoChanged(info);
        }
    }
}
