package app.task.download;

import android.text.TextUtils;
import android.util.Log;

import net.zendezo.BodyStreamFunction;
import net.zendezo.DownloadCallback;
import net.zendezo.DownloadManager;
import net.zendezo.DownloadService;
import net.zendezo.DownloadWriter;
import net.zendezo.ErrorObserver;
import net.zendezo.ResponseInterceptor;

import app.utils.TraceLog;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppDownloader {
   public String url = null;
   public File file = null;
   public Object position = null;
   public List<Listener> listeners = null;
   /** Name and absolute path of file, as the download engine reports them to {@link Listener}. */
   public String fileName = null;
   public String filePath = null;

   public AppDownloader(String url, Object position, File file, DownloadListener listener) {
      if (TextUtils.isEmpty(url)) {
         throw new IllegalArgumentException("下载链接或保存位置不能为空");
      } else {
         this.url = url;
         this.position = position;
         this.file = file;
         this.fileName = file != null ? file.getName() : null;
         this.filePath = file != null ? file.getAbsolutePath() : null;
         this.addListener(listener);
      }
   }

   public void addListener(DownloadListener listener) {
      if (this.listeners == null) {
         // Copy-on-write: a listener may unregister (AppDownloadManager.removeTask) while the list is walked.
         this.listeners = new CopyOnWriteArrayList<>();
      }

      if (listener != null) {
         this.listeners.add(listener);
      }

   }

   public void start() {
      DownloadManager manager = DownloadManager.InstanceHolder.instance;
      DownloadCallback callback = new TaskCallback(this) {
         @Override
         public void onFailure(String error) {
            TraceLog.logError("下载任务失败：" + error + " ,mUrl:" + AppDownloader.this.url);
            List<Listener> listeners = AppDownloader.this.listeners;
            if (listeners != null) {
               for (Listener listener : listeners) {
                  AppDownloader downloader = AppDownloader.this;
                  listener.onFailure(downloader.url, downloader.fileName, error);
               }
            }
         }
      };
      if (manager.tasks.containsKey(url)) {
         Log.e(DownloadManager.TAG, "文件正在下载.....");
      } else {
         manager.callback = callback;
         ErrorObserver observer = new ErrorObserver<>(url, file, callback);
         manager.tasks.put(url, observer);
         STARTED.put(url, this);
         ResponseInterceptor interceptor = new ResponseInterceptor(callback);
         OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
         clientBuilder.retryOnConnectionFailure(true);
         TimeUnit unit = TimeUnit.SECONDS;
         clientBuilder.connectTimeout(25L, unit);
         clientBuilder.readTimeout(25L, unit);
         clientBuilder.addInterceptor(interceptor);
         Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
         retrofitBuilder.client(clientBuilder.build());
         RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
         retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
         retrofitBuilder.baseUrl("http://www.baidu.com/");
         Observable<ResponseBody> responseObservable = (manager.service = retrofitBuilder.build().create(DownloadService.class)).download(url);
         Scheduler ioScheduler = Schedulers.io();
         Observable subscribed = responseObservable.subscribeOn(ioScheduler);
         Objects.requireNonNull(subscribed);
         Observable unsubscribed = subscribed.unsubscribeOn(ioScheduler);
         BodyStreamFunction mapper = BodyStreamFunction.INSTANCE;
         Observable mapped = unsubscribed.map(mapper).observeOn(Schedulers.computation());
         DownloadWriter writer = new DownloadWriter(manager, url, file, observer);
         Observable written = mapped.doOnNext(writer);
         Scheduler mainScheduler = AndroidSchedulers.mainThread();
         Objects.requireNonNull(mainScheduler, "scheduler == null");
         written.observeOn(mainScheduler).subscribe(observer);
      }

   }

   public interface DownloadListener extends Listener {
      void onDownloadFailed(String url, Object position, String error);

      void onDownloadStarted(String url, Object position);

      void onDownloadFinished(String url, Object position, boolean finished, int downloadProgress, File file);

      /** A failure of the download of url goes to onDownloadFailed with its row position. */
      @Override
      default void onFailure(String url, String fileName, String msg) {
         onDownloadFailed(url, positionOf(url), msg);
      }

      /** Progress, and with done the end of the stream, goes to onDownloadFinished with the row position. */
      @Override
      default void onProgress(String url, String fileName, boolean done, int percent, String filePath) {
         onDownloadFinished(url, positionOf(url), done, percent, filePath != null ? new File(filePath) : null);
      }
   }

   /**
    * What the download engine (this class's callback, DownloadWriter, ProgressResponseBody) reports
    * to each listener of a download, naming it by url and file.
    */
   public interface Listener {
      void onFailure(String url, String fileName, String msg);

      void onProgress(String url, String fileName, boolean done, int percent, String filePath);
   }

   /**
    * The callback a download hands to the engine; owner is the download it reports for.
    */
   public static class TaskCallback extends DownloadCallback {
      public final AppDownloader owner;

      public TaskCallback(AppDownloader owner) {
         this.owner = owner;
      }
   }

   /** The downloads started, by url, so that a report naming a url finds the download's row position. */
   public static final Map<String, AppDownloader> STARTED = new ConcurrentHashMap<>();

   /** The row position of the last download started for url, or null when there is none. */
   public static Object positionOf(String url) {
      AppDownloader downloader = url != null ? STARTED.get(url) : null;
      return downloader != null ? downloader.position : null;
   }
}
