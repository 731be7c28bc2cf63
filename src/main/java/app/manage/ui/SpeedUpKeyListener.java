/*
 * Key listener that returns true for every key, so the dialog it is set on consumes all keys, back
 * included. It has no state, which lets one shared INSTANCE serve every dialog.
 */
package app.manage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SpeedUpKeyListener implements DialogInterface.OnKeyListener {

    public static final SpeedUpKeyListener INSTANCE = new SpeedUpKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
