package core.app.activity;

import com.lornevik.data.IPInfo;

/**
 * Holds the device's last known public IP info, and the one listener interested in it.
 */
public class IpManager {
    public static IPInfo ipInfo;
    public static Listener listener;

    public interface Listener {
        void onIpInfoChanged(IPInfo ipInfo);
    }
}
