/*
 * Shows the user's task apps in a RecyclerView and keeps each row in step with download and
 * notifier events. initPresenter registers with the shared DataNotifier, attaches an empty adapter
 * and subscribes an AppListCallback to the task-app request for the current user id. Download
 * callbacks find a row by an Integer tag and refresh only that row with a payload code. update()
 * matches type-47 notifier events to a row by appId. onDestroy undoes the observer registration
 * and this listener's registration for each row's url.
 */
package com.lornevik.ui.personal.task.center.apptask;

import android.text.TextUtils;

import app.utils.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.net.response.TaskApp;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.BaseActivity;

import app.activity.AppPackageUtils;
import app.activity.UserSession;
import app.home.adapter.TaskListAdapter;
import app.task.coin.TaskCoinModel;
import app.task.download.AppDownloadManager;
import app.task.download.AppDownloader;
import app.task.download.AppItemClickListener;
import app.task.download.AppListCallback;
import app.utils.DataNotifier;
import app.utils.TraceLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DownloadAppActivity extends BaseActivity implements AppDownloader.DownloadListener,
    Observer {
  @BindView(R.id.rv) public RecyclerView mRv;
  public TaskListAdapter adapter = null;
  public TaskCoinModel requestHelper = new TaskCoinModel();

  @Override public int getLayoutId() {
    return R.layout.activity_task_applist;
  }

  @Override public void initPresenter() {
    DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
    List<TaskApp> list = new ArrayList<>();
    adapter = new TaskListAdapter(list);
    mRv.setAdapter(adapter);
    // The empty view is prepared but kept switched off, so the list does not show it while the
    // first request is still running.
    adapter.setEmptyView(R.layout.layout_empty2);
    adapter.setUseEmpty(false);
    mRv.setAdapter(adapter);
    toggleLoading();
    AppListCallback listener = new AppListCallback(this);
    // The callback is handed to addDisposable before it subscribes.
    addDisposable(listener);
    requestHelper.getTaskAppList(UserSession.UserSessionHolder.INSTANCE.getUserId()).subscribe(listener);
  }

  @Override public void initData() {
    adapter.setOnItemClickListener(new AppItemClickListener(this));
  }

  /**
   * The url loop is skipped when the adapter holds no rows.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
    List<TaskApp> dataList = adapter.getData();
    if (dataList != null && dataList.size() != 0) {
      for (TaskApp taskApp : dataList) {
        AppDownloadManager.Holder.instance.unRegisterListener(taskApp.url, this);
      }
    }
  }

  /**
   * The tag is read as the row position; any tag that is not an Integer is ignored.
   */
  @Override public void onDownloadStarted(String url, Object object) {
    if (object instanceof Integer) {
      adapter.notifyItemChanged((Integer) object, 4);
    }
  }

  @Override
  public void onDownloadFinished(String url, Object object, boolean success, int progress, File file) {
    if (object instanceof Integer) {
      List<TaskApp> dataList = adapter.getData();
      // The Integer tag must still be a valid index into the current adapter data, or get throws
      // IndexOutOfBoundsException.
      TaskApp app = dataList.get((int) object);
      app.downloadProgress = progress;
      adapter.notifyItemChanged((int) object, 1);
    }
  }

  @Override public void onDownloadFailed(String url, Object object, String error) {
    TraceLog.logError("下载失败：" + error);
    if (object instanceof Integer) {
      adapter.notifyItemChanged((int) object, 3);
    }
    // The toast and log run on every failure, even when the tag is not a row position and no row
    // is refreshed.
    AppUtils.toast(this, R.string.toast_add_app_failed);
  }

  /**
   * Finds the first row whose appId equals the event's string; TextUtils.equals also matches two
   * nulls. With no match nothing changes. For a match at index 2, that row gets state 4 and its
   * coin flag set, and hadInstalled becomes true only if the package is installed. It is never
   * cleared here. Only row 2 is then redrawn with payload 2.
   */
  @Override public void update(Observable o, Object arg) {
    if (arg instanceof BaseObservableData
        && ((BaseObservableData) arg).getType() == 47) {
      // This cast requires the data of a type-47 event to be a String, otherwise it throws
      // ClassCastException.
      String packageName = (String) ((BaseObservableData) arg).getData();
      int position = -1;
      List<TaskApp> dataList = adapter.getData();
      for (int i = 0; i < dataList.size(); i++) {
        if (TextUtils.equals(packageName, dataList.get(i).appId)) {
          position = i;
          break;
        }
      }
      if (position != -1) {
        TaskApp app = dataList.get(position);
        app.state = 4;
        app.setHadGotCoin(true);
        if (AppPackageUtils.isAppInstalled(App.getInstance2(), app.packageName)) {
          app.hadInstalled = true;
        }
        adapter.notifyItemChanged(position, 2);
      }
    }
  }
}
