/*
 * Shows the update dialog for an update task's info and file in the main activity, then clears the
 * shared pending update task.
 */
package app.launcher;

import com.lornevik.data.ToUpdateTask;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.response.AppUpdateInfo;
import com.lornevik.ui.widgets.dialog.UpdateDialog;

import app.activity.AdsUploadState;

import java.io.File;
import java.util.Objects;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final ToUpdateTask task;

    public UpdateDialogRunnable(MainActivity mainActivity, ToUpdateTask toUpdateTask) {
        this.activity = mainActivity;
        this.task = toUpdateTask;
    }

    @Override
    public final void run() {
        // Fails fast with NullPointerException if built without an activity, before any dialog
        // work.
        Objects.requireNonNull(this.activity);
        AppUpdateInfo info = this.task.getInfo();
        File file = this.task.getFile();
        new UpdateDialog(this.activity.mContainer, info, file).showDialogFragment(this.activity.getSupportFragmentManager(), UpdateDialog.TAG);
        // Cleared only after the dialog is handed to the fragment manager; if showing throws, the
        // task stays pending.
        AdsUploadState.InstanceHolder.INSTANCE.updateTask = null;
    }
}
