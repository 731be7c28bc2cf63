/*
 * Dialog callback. On confirm it downloads url into mall.apk in the app cache directory through
 * the shared AppDownloadManager, and on cancel it hands itself to GrayTipBinder.
 */
package app.task.coin;

import android.text.TextUtils;

import app.utils.AppUtils;

import com.lornevik.ui.app.App;
import com.lornevik.ui.personal.task.center.TaskCenterActivity;
import com.lornevik.ui.widgets.dialog.GrayTipDialog;

import app.manage.ui.GrayTipBinder;
import app.task.download.AppDownloadManager;
import app.task.download.AppDownloader;
import app.utils.TraceLog;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskInstallAction implements GrayTipDialog.ActionCallback {
   public final TaskCenterActivity activity;
   public final String url;

   public TaskInstallAction(TaskCenterActivity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void onCancel() {
      GrayTipBinder.bind(this);
   }

   @Override
   public final void onConfirm() {
      AppUtils.toast(activity, 2131558651);
      File file = new File(App.getInstance2().getCacheDir(), "mall.apk");
      AppDownloadManager manager = AppDownloadManager.Holder.instance;
      Objects.requireNonNull(manager);
      // An empty or null url throws IllegalArgumentException, after the toast has already been
      // shown.
      if (TextUtils.isEmpty(url)) {
         throw new IllegalArgumentException("传入的必要任务参数为null");
      } else {
         // The manager starts with this map null, so whichever caller starts a download creates it
         // first.
         if (manager.downloaders == null) {
            manager.downloaders = new ConcurrentHashMap<>();
         }

         // A url already in the map is only logged, so confirming twice never starts a second
         // download.
         if (manager.downloaders.containsKey(url)) {
            TraceLog.logWarning("任务已在列表中，无需重复提交");
         } else {
            AppDownloader downloader = new AppDownloader(url, null, file, null);
            manager.downloaders.put(url, downloader);
            // The manager gets this download's reports. There is no pendingApps entry for this
            // url, so a finished download is removed from the map and the system installer intent
            // is opened.
            downloader.addListener(manager);
            downloader.start();
         }

      }
   }
}
