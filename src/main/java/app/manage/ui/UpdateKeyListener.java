/*
 * Blocks the back key while the update dialog is forced, so it cannot be dismissed that way.
 */
package app.manage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lornevik.ui.widgets.dialog.UpdateDialog;

public final class UpdateKeyListener implements DialogInterface.OnKeyListener {

    public final UpdateDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        UpdateDialog dialog = this.dialog;
        // Other keys, and back when forceUpdate is false, return false and get default handling.
        // The check applies to both down and up events.
        if (keyCode != KeyEvent.KEYCODE_BACK || !dialog.forceUpdate) {
            return false;
        }
        return true;
    }

    public UpdateKeyListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }
}
