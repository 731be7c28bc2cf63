/*
 * Key listener for CopyDialog's back-to-parent button: when the folder list has no items, any key
 * press other than the centre key moves focus to the confirm button and is consumed.
 */
package app.dialog.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    public final CopyDialog dialog;

    public BackKeyListener(CopyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                int size = dialog.adapter.items.size();
                if (size == 0) {
                    dialog.focusView(dialog.confirmButton);
                    result = true;
                }
            }
            // Key-up events and non-empty lists return false, so normal key handling and focus
            // movement continue.
            return result;
        }
        return result;
    } 
}
