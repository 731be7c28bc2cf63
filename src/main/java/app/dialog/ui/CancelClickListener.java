package app.dialog.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final PreventInstallDialog dialog;

    public CancelClickListener(PreventInstallDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Calls dismiss(), the same call the other dialogs' close paths use.
     */
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

}
