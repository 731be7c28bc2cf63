/*
 * When the password change dialog appears, focuses its password view and opens the soft keyboard,
 * using both focus calls so focus is taken even in touch mode.
 */
package app.manage.ui;

import android.content.DialogInterface;

import com.lornevik.ui.widgets.dialog.ModifyPswDialog;

public final class ModifyPswShowListener implements DialogInterface.OnShowListener {

    public final ModifyPswDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ModifyPswDialog modifyPswDialog = this.dialog;
        modifyPswDialog.mPswView.requestFocus();
        modifyPswDialog.mPswView.requestFocusFromTouch();
        modifyPswDialog.mPswView.showKeyboard();
    }

    public ModifyPswShowListener(ModifyPswDialog modifyPswDialog) {
        this.dialog = modifyPswDialog;
    }
}
