package app;

import android.content.Context;

import com.lornevik.ui.app.App;

/**
 * Application-wide settings holder; gives the file manager the application context.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /** The application context, taken from the running App on first use. */
    public Context context;

    private AppConfig() {
    }

    public static AppConfig get() {
        if (INSTANCE.context == null) {
            INSTANCE.context = App.getInstance2();
        }
        return INSTANCE;
    }
}
