/*
 * When the name dialog appears, focuses its input field and opens the soft keyboard if it is not
 * already active.
 */
package app.dialog.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowFocusListener implements DialogInterface.OnShowListener {

    public final FileNameDialog dialog;

    public ShowFocusListener(FileNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.inputView.requestFocus();
        dialog.inputView.requestFocusFromTouch();
        boolean keyboardActive = dialog.isKeyboardActive();
        if (!keyboardActive) {
            // With no view in focus, no keyboard is requested.
            View currentFocus = dialog.getDialog().getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager methodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, as
                // FileNameDialog does on dismiss.
                methodManager.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
            }
        }
    } 
}
