package app.activity;

import android.content.Context;

import app.utils.AppUtils;

/**
 * The bodies of the default methods that screens call as their super call.
 */
public class ListenerUtils {

    /** A view's message: a toast of the string resource. */
    public static void showMessage(Context context, int messageId) {
        AppUtils.toast(context, messageId);
    }

    /** {@link ObservableInt.ObservableIntListener#onValueReset}: empty by default. */
    public static void notifyListener(ObservableInt.ObservableIntListener listener, int value) {
    }
}
