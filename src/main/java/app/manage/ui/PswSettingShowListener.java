/*
 * When the password setup dialog shows, opens the keyboard for its password view without the
 * explicit focus requests the other show listeners make.
 */
package app.manage.ui;

import android.content.DialogInterface;

import com.lornevik.ui.widgets.dialog.PswSettingDialog;

public final class PswSettingShowListener implements DialogInterface.OnShowListener {

    public final PswSettingDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.mPswView.showKeyboard();
    }

    public PswSettingShowListener(PswSettingDialog dialog) {
        this.dialog = dialog;
    }
}
