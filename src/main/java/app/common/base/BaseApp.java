package app.common.base;

import android.content.Context;

import com.lornevik.ui.app.App;

/**
 * Static access to the application context for code that has no Context at hand. It is read when
 * this class is first used, which is after the App has been created.
 */
public final class BaseApp {

    public static Context context = App.getInstance2();

    private BaseApp() {
    }
}
