/*
 * Holds third-party logo info and caches its two logo images, normal and selected, as local files.
 * init downloads both through Glide. Each success records the file path in the info object, stores
 * it in the "config" preferences and sets a ready flag. getLocalLogoPath reads those paths and
 * falls back to the preferences when the object has none.
 */
package app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.lornevik.data.BelsaVikInfo;
import com.lornevik.ui.app.App;

import app.utils.SpUtils;
import app.utils.TraceLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BelsaVikManager {
    public float progress;
    /**
     * Set only by the normal-logo download callback; the selected logo has its own flag.
     */
    public boolean logoReady = false;
    public boolean selectedLogoReady = false;
    public BelsaVikInfo coinInfo = null;
    public List<Listener> listeners = null;

    public interface Listener {
    }

    /**
     * The instance is created when the holder class is first initialised.
     */
    public static class SingletonHolder {
        public static BelsaVikManager instance = new BelsaVikManager();
    }

    public BelsaVikManager() {
    }

    public final SpUtils getConfig() {
        return SpUtils.getByName("config");
    }

    public BelsaVikInfo getCoinInfo() {
        return coinInfo;
    }

    public boolean isLogoReady() {
        return logoReady;
    }

    /** Fetches both logos of the coin info into local files. */
    public void init() {
        // Nothing is downloaded until coinInfo and its image selector are both set.
        if (coinInfo == null || coinInfo.imageSelector == null) return;
        downloadLogo(true, coinInfo.imageSelector.normal, "third_logo_normal_path");
        downloadLogo(false, coinInfo.imageSelector.selected, "third_logo_select_path");
    }

    public void clear() {
        listeners = null;
    }

    public boolean hasCoinInfo() {
        return coinInfo != null;
    }

    public boolean canShow() {
        return !hasCoinInfo() && logoReady;
    }

    /**
     * Takes the path cached on coinInfo, or else the stored preference, which is then copied back
     * onto coinInfo. It returns the path only if that file exists, and null otherwise.
     */
    public String getLocalLogoPath(boolean isNormalLogo) {
        if (coinInfo == null) {
            return null;
        }
        String path;
        if (isNormalLogo) {
            path = coinInfo.normalLocalPath;
            if (TextUtils.isEmpty(path)) {
                path = getConfig().prefs.getString("third_logo_normal_path", "");
                coinInfo.normalLocalPath = path;
            }
        } else {
            path = coinInfo.selectedLocalPath;
            if (TextUtils.isEmpty(path)) {
                path = getConfig().prefs.getString("third_logo_select_path", "");
                coinInfo.selectedLocalPath =  path;
            }
        }
        if (new File(path).exists()) {
            return path;
        }
        return null;
    }

    /**
     * Creates the list on first use and ignores a listener that is already registered.
     */
    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Preloads the URL into a Glide-managed file. On success the file's absolute path is saved
     * under savePathKey and on coinInfo, and the matching ready flag is set. An empty URL starts
     * nothing.
     */
    public final void downloadLogo(boolean isNormalLogo, String logoUrl, final String savePathKey) {
        Context context = App.getInstance2();
        RequestListener<File> listener = new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                TraceLog.logError("download img failed:" + e.getMessage());
                // Returning false lets Glide continue its normal failure handling after the log.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                String savePath = resource.getAbsolutePath();
                getConfig().putString(savePathKey, savePath);
                if (isNormalLogo) {
                    coinInfo.normalLocalPath = savePath;
                    logoReady = true;
                } else {
                    coinInfo.selectedLocalPath = savePath;
                    selectedLogoReady = true;
                }
                // Returning false leaves the resource for Glide's normal handling; only the path
                // is recorded here.
                return false;
            }
        };
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(context).download(logoUrl).listener(listener).preload();
        }
    }
}
