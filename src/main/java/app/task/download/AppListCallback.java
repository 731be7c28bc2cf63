/*
 * Fills the download activity's list from the app list response. Both outcomes hide loading and
 * turn on the adapter's empty view. For a non-empty list, each app's install state is read from
 * the device. An app not installed but still pending in AppDownloadManager under the same url
 * takes the pending state and progress, and its running downloader gets the activity as a listener
 * and the new row index.
 */
package app.task.download;

import android.text.TextUtils;

import com.lornevik.net.response.TaskApp;
import com.lornevik.ui.personal.task.center.apptask.DownloadAppActivity;

import app.activity.AppPackageUtils;
import app.home.adapter.TaskListAdapter;
import app.utils.TraceLog;

import net.bravelin.ResponseObserver;

import java.util.List;
import java.util.Map;

public class AppListCallback extends ResponseObserver {
   public final DownloadAppActivity activity;

   public AppListCallback(DownloadAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(int errorCode, String errorMsg) {
      TaskListAdapter adapter = this.activity.adapter;
      adapter.setUseEmpty(true);
      adapter.notifyDataSetChanged();
      this.activity.hideLoading();
      TraceLog.logError("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
   }

   @Override
   public void onSuccess(Object result) {
      List list = (List) result;
      this.activity.hideLoading();
      TaskListAdapter adapter = this.activity.adapter;
      adapter.setUseEmpty(true);
      adapter.notifyDataSetChanged();
      if (list != null && list.size() != 0) {
         AppDownloadManager manager = AppDownloadManager.Holder.instance;

         for (int i = 0; i < list.size(); ++i) {
            TaskApp app = (TaskApp) list.get(i);
            boolean installed = AppPackageUtils.isAppInstalled(this.activity, app.packageName);
            // The installed flag comes from the device, replacing whatever the response carried.
            app.hadInstalled = installed;
            if (!installed) {
               String url = app.url;
               TaskApp pendingApp;
               if (manager.pendingApps != null && !TextUtils.isEmpty(url)) {
                  pendingApp = manager.pendingApps.get(url);
               } else {
                  pendingApp = null;
               }

               // reattach a download that is still running for this app
               if (pendingApp != null) {
                  // Copying state and progress lets the new row show a download started before the
                  // list was reloaded.
                  app.state = pendingApp.state;
                  app.downloadProgress = pendingApp.downloadProgress;
                  String downloadUrl = app.url;
                  Integer index = i;
                  Map<String, AppDownloader> downloaders = manager.downloaders;
                  if (downloaders != null) {
                     AppDownloader downloader = downloaders.get(downloadUrl);
                     if (downloader != null) {
                        downloader.addListener(activity);
                        // With the new position, later reports from this download name row i of
                        // this list.
                        downloader.position = index;
                     }
                  }
               }
            }
         }

         // Rows are appended to whatever the adapter already holds.
         this.activity.adapter.getData().addAll(list);
         this.activity.adapter.notifyDataSetChanged();
      } else {
         TraceLog.logWarning("getAppList 数据为空");
      }
   }
}
