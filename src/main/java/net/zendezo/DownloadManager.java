/*
 * Process-wide registry of active downloads keyed by URL, created lazily when InstanceHolder is
 * first used. cancel only drops the map entry and does not dispose the observer.
 */
package net.zendezo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    public DownloadService service;
    public DownloadCallback callback = null;
    public Map<String, ErrorObserver> tasks;
    public static final String TAG;

    private DownloadManager() {
        this.tasks = new ConcurrentHashMap<>();
    }

    public void cancel(String url) {
        // ConcurrentHashMap rejects null keys, so a null url throws NullPointerException here.
        if (this.tasks.containsKey(url)) {
            this.tasks.remove(url);
        }

    }

    static {
        TAG = "f";
    }

    public static class InstanceHolder {
        public static DownloadManager instance = new DownloadManager();
    }
}
