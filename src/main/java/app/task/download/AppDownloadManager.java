/*
 * Tracks app downloads by url in two lazily created maps: one holds the AppDownloader of each
 * running download and the other the TaskApp it is for, and callers fill both before starting. As
 * a listener of each download, it copies progress into the TaskApp and starts installation at the
 * end. As a DataNotifier observer, it clears a pending entry on event 47 and marks an install on
 * event 1537, answering that with 46 or 47. Holder creates the one instance, whose constructor
 * registers it with DataNotifier.
 */
package app.task.download;

import android.content.Intent;
import android.text.TextUtils;

import app.utils.AppUtils;

import com.common.data.BaseObservableData;
import com.lornevik.net.response.TaskApp;
import com.lornevik.ui.app.App;

import app.activity.AppPackageUtils;
import app.utils.DataNotifier;
import app.utils.TraceLog;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AppDownloadManager implements AppDownloader.DownloadListener, Observer {
   /**
    * Both maps stay null until a caller creates them, and each method here that reads them checks
    * for null first.
    */
   public Map<String, AppDownloader> downloaders = null;
   public Map<String, TaskApp> pendingApps = null;

   private AppDownloadManager() {
      DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
   }

   /**
    * Detaches this manager from the download of url and drops the entry; nothing here stops the
    * running request.
    */
   public final void removeTask(String url) {
      Map<String, AppDownloader> downloaders = this.downloaders;
      if (downloaders != null) {
         AppDownloader downloader = downloaders.get(url);
         if (downloader != null) {
            List<AppDownloader.Listener> listeners = downloader.listeners;
            if (listeners != null) {
               // With the manager removed from the list, later reports for this url no longer
               // reach it.
               listeners.remove(this);
            }
         }

         this.downloaders.remove(url);
      }

   }

   /**
    * Stops telling listener about the download of url; the download itself goes on.
    */
   public final void unRegisterListener(String url, AppDownloader.DownloadListener listener) {
      // A null map or null url leaves everything unchanged.
      if (downloaders == null || url == null) {
         return;
      }
      AppDownloader downloader = downloaders.get(url);
      if (downloader != null && downloader.listeners != null) {
         downloader.listeners.remove(listener);
      }
   }

   /**
    * Runs on failure reports routed through the default onFailure of DownloadListener.
    */
   @Override
   public void onDownloadFailed(String url, Object position, String error) {
      // An empty url is ignored; otherwise the downloader entry and the pending app entry for url
      // are both dropped.
      if (!TextUtils.isEmpty(url)) {
         this.removeTask(url);
         Map<String, TaskApp> pendingApps = this.pendingApps;
         if (pendingApps != null) {
            pendingApps.remove(url);
         }
      }

   }

   /**
    * Called for each progress report as well as at the end. Progress is copied into the pending
    * TaskApp every time, but only a call with finished true goes on to install.
    */
   @Override
   public void onDownloadFinished(String url, Object position, boolean finished, int downloadProgress, File file) {
      Map<String, TaskApp> pendingApps = this.pendingApps;
      TaskApp app;
      if (pendingApps != null) {
         app = pendingApps.get(url);
         if (app != null) {
            app.downloadProgress = downloadProgress;
         }
      } else {
         app = null;
      }

      if (finished) {
         if (app != null) {
            // State 2 marks the download as done, and then every listener of the download receives
            // onDownloadStarted with the same url and position.
            app.state = 2;
            Map<String, AppDownloader> downloaders = this.downloaders;
            if (downloaders == null) {
               // With no downloader entry the method returns here, and no install is started.
               return;
            }

            AppDownloader downloader = downloaders.get(url);
            if (downloader == null) {
               return;
            }

            for (AppDownloader.Listener listener : downloader.listeners) {
               ((AppDownloader.DownloadListener) listener).onDownloadStarted(url, position);
            }
         }

         if (app != null) {
            // If the assist package is installed, installation runs in InstallApkRunner on a new
            // thread and the method returns, leaving the url in both maps.
            boolean assistInstalled = AppPackageUtils.isAppInstalled(App.getInstance2(), "com.assisttools");
            TraceLog.logInfo("isAssistInstalled:" + assistInstalled);
            if (assistInstalled) {
               new Thread(new InstallApkRunner(this, file)).start();
               return;
            }
         }

         // A download with no pending TaskApp, such as the one TaskInstallAction starts, is
         // dropped from the map before the installer opens.
         if (app == null) {
            this.removeTask(url);
         }

         // A pending app without the assist package also reaches here, and its map entries stay in
         // place.
         Intent intent = AppUtils.installApkIntent(App.getInstance2(), file);
         App.getInstance2().startActivity(intent);
      }

   }

   @Override
   public void onDownloadStarted(String url, Object position) {
      ListenerDispatch.dispatchStart(this, url, position);
   }

   @Override
   public void update(Observable observable, Object arg) {
      // Other argument types and other event types are ignored.
      if (arg instanceof BaseObservableData) {
         BaseObservableData data = (BaseObservableData) arg;
         int type = data.getType();
         // Event 47 carries an appId. The first pending app with that id is removed through the
         // iterator, and its downloader entry is removed with removeTask.
         if (type == 47) {
            if (this.pendingApps == null) {
               return;
            }

            String appId = (String) data.getData();
            Iterator<TaskApp> iterator = this.pendingApps.values().iterator();
            TaskApp app;
            // The loop returns without any change when no pending app has the id.
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               app = iterator.next();
            } while (!TextUtils.equals(appId, app.appId));

            iterator.remove();
            this.removeTask(app.url);
            return;
         }

         // a package was installed
         if (type == 1537) {
            if (this.pendingApps == null) {
               return;
            }

            String packageName = (String) data.getData();
            Collection<TaskApp> apps = this.pendingApps.values();
            TaskApp app = null;
            for (TaskApp candidate : apps) {
               // Only the first pending app with a matching package name is used.
               if (TextUtils.equals(packageName, candidate.packageName)) {
                  app = candidate;
                  break;
               }
            }

            if (app == null) {
               return;
            }

            // This flag is set before the coin check, so the app counts as installed whichever
            // event follows.
            app.hadInstalled = true;
            // An app already rewarded sends event 47, the same event the branch above clears
            // entries on. Any other app gets state 3 and sends event 46 with its appId.
            if (app.hadGotCoin()) {
               TraceLog.logWarning("已经领取过，安装不再上报");
               DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(47, app.appId));
               return;
            }

            app.state = 3;
            DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(46, app.appId));
         }
      }

   }

   /**
    * The instance is built when Holder is first used, and its DataNotifier registration happens at
    * that point.
    */
   public static class Holder {
      public static AppDownloadManager instance = new AppDownloadManager();
   }
}
