/*
 * Runnable that installs an APK file without user prompts. On API level 24 or higher it calls
 * installSilentForP with the application context and PackageReceiver. Below that it calls
 * installAppSilent with the dialog's package name and the file path, then logs the result.
 */
package app.manage.ui;

import android.os.Build;

import androidx.fragment.app.Fragment;

import app.activity.AppPackageUtils;
import app.utils.TraceLog;
import com.lornevik.ui.app.App;
import com.lornevik.ui.receiver.PackageReceiver;
import com.lornevik.ui.widgets.dialog.UpdateDialog;

import java.io.File;

public final class InstallApkTask implements Runnable {

    public final UpdateDialog dialog;
    public final File apkFile;

    @Override
    public final void run() {
        Fragment dialog = this.dialog;
        File file = this.apkFile;
        int i = Build.VERSION.SDK_INT;
        if (i >= 24) {
            AppPackageUtils.installSilentForP(App.getInstance2(), file.getAbsolutePath(), PackageReceiver.class);
        } else {
            // This branch reads the dialog's context, so the dialog must still be attached when
            // the task runs.
            String packageName = dialog.getContext().getPackageName();
            String apkPath = file.getAbsolutePath();
            TraceLog.logInfo("installSilentResult:" + AppPackageUtils.installAppSilent(packageName, apkPath));
        }
    }

    public InstallApkTask(UpdateDialog updateDialog, File file) {
        this.dialog = updateDialog;
        this.apkFile = file;
    }
}
