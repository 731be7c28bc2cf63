/*
 * Handles a tap on a row of the app task list. An installed app is launched, first sending event
 * 46 if its coin has not been collected. An app in state 1 only shows a toast. Otherwise a
 * download into the cache directory starts, registered with AppDownloadManager under its url and
 * reporting to both the activity and the manager.
 */
package app.task.download;

import android.text.TextUtils;
import android.view.View;

import app.utils.AppUtils;

import com.common.data.BaseObservableData;
import com.lornevik.net.response.TaskApp;
import com.lornevik.ui.app.App;
import com.lornevik.ui.personal.task.center.apptask.DownloadAppActivity;

import app.activity.AppPackageUtils;
import app.utils.DataNotifier;
import net.zendezo.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class AppItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
   public final DownloadAppActivity activity;

   public AppItemClickListener(DownloadAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
      Objects.requireNonNull(activity);
      TaskApp app = (TaskApp) adapter.getData().get(position);
      if (app.hadInstalled) {
         if (!app.hadGotCoin()) {
            DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(46, app.appId));
         }

         // A launch failure shows a toast; the event above has already been sent either way.
         if (!AppPackageUtils.launchApp(activity, app.packageName)) {
            AppUtils.toast(activity, 2131558603);
         }
      } else if (app.state == 1) {
         // State 1 is what this method sets when a download starts, so a second tap on that row
         // only shows a toast.
         AppUtils.toast(activity, 2131558433);
      } else {
         AppDownloadManager manager = AppDownloadManager.Holder.instance;
         Map<String, TaskApp> pendingApps = manager.pendingApps;
         int pendingCount;
         if (pendingApps != null) {
            pendingCount = pendingApps.size();
         } else {
            pendingCount = 0;
         }

         // only one app download may run at a time
         if (pendingCount >= 1) {
            AppUtils.toast(activity, 2131558672);
         } else if (TextUtils.isEmpty(app.url)) {
            AppUtils.toast(activity, 2131558477);
         } else {
            String url = app.url;
            // If the download engine already has a task for this url, the tap does nothing.
            if (!DownloadManager.InstanceHolder.instance.tasks.containsKey(url)) {
               String cacheDir = App.getInstance2().getCacheDir().getAbsolutePath();
               // The file is named after the app name, so the path is checked below to resolve
               // inside the cache directory.
               File file = new File(cacheDir, app.appName);
               // For example, a name such as ../x resolves outside the directory; it only shows a
               // toast and leaves the state and both maps unchanged.
               if (!isInsideDir(new File(cacheDir), file)) {
                  AppUtils.toast(activity, 2131558477);
                  return;
               }

               // The adapter position becomes the download's position, which is passed back with
               // each report.
               Integer index = position;
               if (manager.downloaders == null) {
                  manager.downloaders = new ConcurrentHashMap<>();
               }

               if (manager.pendingApps == null) {
                  manager.pendingApps = new ConcurrentHashMap<>();
               }

               String downloadUrl = app.url;
               // State 1 and the pendingApps entry are set before starting, so a tap during the
               // download meets the checks above.
               app.state = 1;
               manager.pendingApps.put(downloadUrl, app);
               AppDownloader downloader = new AppDownloader(downloadUrl, index, file, activity);
               manager.downloaders.put(downloadUrl, downloader);
               // The constructor adds the activity and this line adds the manager, so reports
               // reach them in that order.
               downloader.addListener(manager);
               downloader.start();
            }
         }
      }

   }

   /**
    * Compares canonical paths with a trailing separator, so a sibling such as cache2 does not
    * count as inside cache. An IOException counts as outside.
    */
   private static boolean isInsideDir(File dir, File file) {
      try {
         String base = dir.getCanonicalPath() + File.separator;
         return file.getCanonicalPath().startsWith(base);
      } catch (IOException e) {
         return false;
      }
   }
}
