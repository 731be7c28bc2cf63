/*
 * Caches SharedPreferences wrappers by file name. init must run first, because the constructor
 * opens preferences through appContext. getInstance maps a null or whitespace-only name to
 * "spUtils", then returns the cached wrapper for that name or creates and stores a new one. The
 * mode given on the first call for a name stays in effect, and later modes for that name are
 * ignored.
 */
package app.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

@SuppressWarnings({"unused", "WeakerAccess", "ResultOfMethodCallIgnored"})
public final class SpUtils {

    public static Context appContext;

    public static void init(final Application app, String defaultName) {
        appContext = app;
        // A null or empty defaultName keeps the current default, "data".
        if (!TextUtils.isEmpty(defaultName)) {
            SpUtils.defaultName = defaultName;
        }
    }

    public static String defaultName = "data";

    public SpUtils() {
    }

    public static SpUtils getDefault() {
        return getByName(defaultName);
    }

    public static SpUtils getByName(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(final String spName,final int mode) {
        String name = spName;
        // 名称为空或只含空白字符时使用默认名称
        boolean blank = true;
        // For example, null or "  " leaves blank true and selects "spUtils"; " a" stops at 'a'.
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        if (blank) name = "spUtils";
        SpUtils sp = instanceCache.get(name);

        if (sp == null) {
            sp = new SpUtils(name, mode);
            instanceCache.put(name, sp);
        }
        return sp;
    }

    public static SimpleArrayMap<String, SpUtils> instanceCache = new SimpleArrayMap<>();

    public SharedPreferences prefs;

    public SpUtils(final String name, final int mode) {
        prefs = appContext.getSharedPreferences(name, mode);
    }



    public void putString(final String key, final String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously.
        prefs.edit().putString(key, value).apply();
    }

}
