package com.lornevik.ui.widgets.dialog;

import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lornevik.R;
import com.lornevik.data.ToUpdateTask;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.response.AppUpdateInfo;
import com.lornevik.ui.receiver.PackageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.activity.AdsUploadState;
import app.launcher.UpdateDialogRunnable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class UpdateDialogTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Builds the update info with a fixed version and notes plus the given level, stores the task
     * in the singleton, runs the runnable on the activity and returns the dialog that is then
     * showing.
     */
    private static UpdateDialog show(MainActivity activity, int update, File apk) {
        AppUpdateInfo info = new AppUpdateInfo();
        info.version = "2.0";
        info.update = update;
        info.document = "2.0: faster home";
        ToUpdateTask task = new ToUpdateTask(info, apk);
        // This must be set before the runnable runs. The result handling checked in the first test
        // reads this field and clears it.
        AdsUploadState.InstanceHolder.INSTANCE.updateTask = task;
        new UpdateDialogRunnable(activity, task).run();
        return dialog(activity, UpdateDialog.class);
    }

    @Test
    public void showsNotesInstallsThroughInstallerAndHandsResultBack() throws Exception {
        MainActivity activity = startHome(0);
        File apk = new File(activity.getFilesDir(), "update.apk");
        // Gives the task a real file at the path the installer is pointed to.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        UpdateDialog dialog = show(activity, 1, apk);
        assertEquals("2.0: faster home", dialog.mTvDesc.getText().toString());
        assertEquals(View.VISIBLE, dialog.mTvLater.getVisibility());

        click(dialog, R.id.tv_update);
        ShadowActivity.IntentForResult installer = shadowOf(activity).getNextStartedActivityForResult();
        // The request code must be 1000, because the activity gets the result back under it below.
        assertEquals(1000, installer.requestCode);
        assertEquals("application/vnd.android.package-archive", installer.intent.getType());
        assertFalse(showing(activity, UpdateDialog.class));
        // The task is stored again, built from the dialog's updateInfo, so the result below has a
        // task to clear.
        AdsUploadState.InstanceHolder.INSTANCE.updateTask = new ToUpdateTask(dialog.updateInfo, apk);
        shadowOf(activity).receiveResult(installer.intent, Activity.RESULT_OK, null);
        // RESULT_OK must leave no pending update task.
        assertNull(AdsUploadState.InstanceHolder.INSTANCE.updateTask);
    }

    @Test
    public void systemAppInstallsSilentlyAndForcedUpdateHoldsBack() throws Exception {
        MainActivity activity = startHome(0);
        // Setting FLAG_SYSTEM on the launcher's own package makes the update take the silent path
        // instead of the installer intent.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        installApp("com.assisttools", false);
        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        // Level 2 is expected to hide the later button and hold back BACK.
        UpdateDialog dialog = show(activity, 2, apk);
        assertEquals(View.GONE, dialog.mTvLater.getVisibility());
        keys(dialog, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog.requireDialog().isShowing());

        click(dialog, R.id.tv_update);
        assertEquals("data://assisttools/?name=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // the committed session reports its status to PackageReceiver
        waitFor(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                i.getComponent() != null && i.getComponent().getClassName().equals(PackageReceiver.class.getName())));
    }
}
