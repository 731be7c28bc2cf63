/*
 * Collects the two entries of password setup. While isFirstStep is true, a filled code goes to
 * inputPair slot 0, and afterwards to slot 1 for confirmation. Each fill then moves focus to the
 * confirm button and hides the keyboard.
 */
package app.manage.ui;

import app.widget.PassWordLayoutBinder;
import com.lornevik.ui.widgets.PassWordLayout;
import com.lornevik.ui.widgets.dialog.PswSettingDialog;

public final class PswSettingInputListener implements PassWordLayout.PwdChangeListener {

    public final PswSettingDialog dialog;

    @Override
    public final void onPassFilled(String data) {
        PswSettingDialog dialog = this.dialog;
        if (dialog.isFirstStep) {
            dialog.inputPair[0] = data;
        } else {
            dialog.inputPair[1] = data;
        }
        dialog.mTvConfirm.requestFocus();
        dialog.mTvConfirm.requestFocusFromTouch();
        dialog.mPswView.hideSoftInput();
    }

    public PswSettingInputListener(PswSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPassCleared() {
        // Clearing the input leaves both inputPair entries as they were.
        PassWordLayoutBinder.bind((PassWordLayout.PwdChangeListener) this);
    }
}
