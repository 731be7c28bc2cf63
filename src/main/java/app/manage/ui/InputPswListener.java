/*
 * Listens to the password input in the input dialog. A filled code is stored in inputBuffer slot
 * 0, focus moves to the confirm button and the keyboard is hidden. Clearing the input resets that
 * slot to null.
 */
package app.manage.ui;

import app.widget.PassWordLayoutBinder;
import com.lornevik.ui.widgets.PassWordLayout;
import com.lornevik.ui.widgets.dialog.InputPswDialog;

public final class InputPswListener implements PassWordLayout.PwdChangeListener {

    public final InputPswDialog dialog;

    @Override
    public final void onPassFilled(String data) {
        InputPswDialog dialog = this.dialog;
        dialog.inputBuffer[0] = data;
        // requestFocusFromTouch also takes focus in touch mode, where requestFocus alone may be
        // refused.
        dialog.mTvConfirm.requestFocus();
        dialog.mTvConfirm.requestFocusFromTouch();
        dialog.mPswView.hideSoftInput();
    }

    public InputPswListener(InputPswDialog inputPswDialog) {
        this.dialog = inputPswDialog;
    }

    @Override
    public void onPassCleared() {
        dialog.inputBuffer[0] = null;
    }
}
