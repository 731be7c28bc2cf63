/*
 * App pick listener for AppPickerDialog that keeps the subscriber which opened the dialog and
 * defines no methods itself.
 */
package app.home.newtv.listener;

import app.manage.ui.AppPickerDialog;

public final class NewTvDialogCallback implements AppPickerDialog.AppPickListener {
    public final NewTvAppSyncSubscriber syncSubscriber;

    public NewTvDialogCallback(NewTvAppSyncSubscriber syncSubscriber) {
        this.syncSubscriber = syncSubscriber;
    }
}
