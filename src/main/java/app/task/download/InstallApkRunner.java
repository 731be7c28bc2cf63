/*
 * Runs on its own thread, started by AppDownloadManager, to install a downloaded APK. On API 24
 * and above it calls installSilentForP with PackageReceiver. Below that it tries installAppSilent
 * and opens the system installer only if that call returns false.
 */
package app.task.download;

import android.content.Intent;
import android.os.Build;

import app.utils.AppUtils;

import com.lornevik.ui.app.App;
import com.lornevik.ui.receiver.PackageReceiver;

import app.activity.AppPackageUtils;

import java.io.File;
import java.util.Objects;

public final class InstallApkRunner implements Runnable {
   public final AppDownloadManager manager;
   public final File apkFile;

   public InstallApkRunner(AppDownloadManager manager, File apkFile) {
      this.manager = manager;
      this.apkFile = apkFile;
   }

   @Override
   public final void run() {
      Objects.requireNonNull(manager);
      if (Build.VERSION.SDK_INT >= 24) {
         // Nothing on this path checks the result or opens an installer intent.
         AppPackageUtils.installSilentForP(App.getInstance2(), apkFile.getAbsolutePath(), PackageReceiver.class);
      } else if (!AppPackageUtils.installAppSilent(App.getInstance2().getPackageName(), apkFile.getAbsolutePath())) {
         // silent install failed, fall back to the system installer
         Intent intent = AppUtils.installApkIntent(App.getInstance2(), apkFile);
         App.getInstance2().startActivity(intent);
      }
   }
}
