/*
 * When the password input dialog appears, focuses its password view and opens the soft keyboard.
 */
package app.manage.ui;

import android.content.DialogInterface;

import com.lornevik.ui.widgets.dialog.InputPswDialog;

public final class InputPswShowListener implements DialogInterface.OnShowListener {

    public final InputPswDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        InputPswDialog dialog = this.dialog;
        dialog.mPswView.requestFocus();
        // requestFocusFromTouch is needed so focus is granted even when the device is in touch
        // mode.
        dialog.mPswView.requestFocusFromTouch();
        dialog.mPswView.showKeyboard();
    }

    public InputPswShowListener(InputPswDialog dialog) {
        this.dialog = dialog;
    }
}
