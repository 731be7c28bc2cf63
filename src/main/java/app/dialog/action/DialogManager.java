/*
 * Holds one shared dialog and its view in static fields so any code can close it through
 * dismissDialog.
 */
package app.dialog.action;

import android.app.Dialog;
import android.view.View;

public class DialogManager {
    public static View dialogView;
    public static Dialog dialog;
    public interface DialogCallback {
    }

    public static void dismissDialog() {
        Dialog dialog = DialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second call a no-op.
            DialogManager.dialog = null;
        }
    }
}
