/*
 * Makes the back key close the host activity while a non-cancelable loading dialog is showing.
 */
package app.manage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final LoadingDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK. Any other event, or a cancelable
        // dialog, returns false so normal handling runs.
        if (dialog.isCancelable() || event.getAction() != 0 || keyCode != 4) {
            return false;
        }
        if (dialog.getActivity() == null) {
            return false;
        }
        dialog.getActivity().finish();
        return true;
    }

    public BackKeyListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }
}
