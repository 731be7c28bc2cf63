/*
 * Runs as a Runnable that parses the bundled JSON list of candidate settings apps and walks it in
 * file order. It records the first installed package's activity paths in the default preferences.
 * When that entry also has a network page, it tells the SettingMenuTool so.
 */
package app.launcher.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornevik.data.SettingConfig;
import com.lornevik.data.SettingConfigListTypeToken;
import com.lornevik.data.SettingMenuTool;

import java.util.List;

import app.utils.AppUtils;
import app.utils.SpUtils;

/**
 * Finds this device's settings pages: the first entry of assets/setting_config.json whose package is
 * installed gives SETTINT_PAGE_PATH and, when it has one, NET_PAGE_PATH ("package/class").
 */
public class SettingConfigLoader implements Runnable {
    private final SettingMenuTool tool;

    public SettingConfigLoader(SettingMenuTool tool) {
        this.tool = tool;
    }

    @Override
    public void run() {
        Context context = SpUtils.appContext;
        List<SettingConfig> configs = new Gson().fromJson(AppUtils.readAsset(context, "setting_config.json"),
                new SettingConfigListTypeToken(tool).getType());
        // A null parse result, for example from empty JSON input, leaves the preferences
        // untouched.
        if (configs == null) return;
        for (SettingConfig config : configs) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that entry is skipped.
                context.getPackageManager().getPackageInfo(config.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            SpUtils.getDefault().prefs.edit().putString("SETTINT_PAGE_PATH", config.packageName + "/" + config.settingClass).apply();
            // An entry without netClass leaves any NET_PAGE_PATH stored earlier in place.
            if (!TextUtils.isEmpty(config.netClass)) {
                SpUtils.getDefault().prefs.edit().putString("NET_PAGE_PATH", config.packageName + "/" + config.netClass).apply();
                tool.setHasNetSettingConfig(true);
            }
            // Stops at the first installed match, so later entries never override it; if none is
            // installed, no key is written and setHasNetSettingConfig is not called.
            return;
        }
    }
}
