package app.task.download;

import android.text.TextUtils;
import android.util.Log;

import net.zendezo.BodyStringFunction;
import net.zendezo.DownloadCallback;
import net.zendezo.DownloadManager;
import net.zendezo.DownloadService;
import net.zendezo.DownloadWriter;
import net.zendezo.ErrorObserver;
import net.zendezo.ResponseInterceptor;

import app.utils.TraceLog;

import i.a.m_2;
import i.a.t.e.b.o_2;
import i.a.t.e.b.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l.d0;
import l.k0;

import o.b0;
import o.g0.a.g_2;

public class AppDownloader {
   public String url = null;
   public File file = null;
   public Object position = null;
   public List<DownloadListener> listeners = null;

   public AppDownloader(String url, Object position, File file, DownloadListener listener) {
      if (TextUtils.isEmpty(url)) {
         throw new IllegalArgumentException("下载链接或保存位置不能为空");
      } else {
         this.url = url;
         this.position = position;
         this.file = file;
         this.addListener(listener);
      }
   }

   public void addListener(DownloadListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList<>();
      }

      if (listener != null) {
         this.listeners.add(listener);
      }

   }

   public void start() {
      DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
      String url = this.url;
      File file = this.file;
      DownloadCallback callback = new DownloadCallback() {
         @Override
         public void onFailure(String error) {
            TraceLog.logError("下载任务失败：" + error + " ,mUrl:" + AppDownloader.this.url);
            List<DownloadListener> listeners = AppDownloader.this.listeners;
            if (listeners != null) {
               for (DownloadListener listener : listeners) {
                  AppDownloader downloader = AppDownloader.this;
                  listener.onDownloadFailed(downloader.url, downloader.position, error);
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
         ResponseInterceptor interceptor = new ResponseInterceptor(callback);
         d0.a clientBuilder = new d0.a();
         clientBuilder.f = true;
         TimeUnit unit = TimeUnit.SECONDS;
         k.p.c.i_2.e(unit, "unit");
         clientBuilder.s = l.o0.c.b("timeout", 25L, unit);
         k.p.c.i_2.e(unit, "unit");
         clientBuilder.t_2 = l.o0.c.b("timeout", 25L, unit);
         clientBuilder.a(interceptor);
         b0.b retrofitBuilder = new b0.b();
         retrofitBuilder.b = new d0(clientBuilder);
         g_2 callAdapterFactory = new g_2(null, false);
         retrofitBuilder.e.add(callAdapterFactory);
         retrofitBuilder.a("http://www.baidu.com/");
         i.a.g_2<k0> responseObservable = (manager.service = retrofitBuilder.b().b(DownloadService.class)).download(url);
         m_2 ioScheduler = i.a.v.a.b_3;
         i.a.g_2 subscribed = responseObservable.j(ioScheduler);
         Objects.requireNonNull(subscribed);
         x unsubscribed = new x<>(subscribed, ioScheduler);
         BodyStringFunction mapper = BodyStringFunction.INSTANCE;
         i.a.g_2 mapped = new o_2<>(unsubscribed, mapper).f(i.a.v.a.a_3);
         DownloadWriter writer = new DownloadWriter(manager, url, file, observer);
         i.a.s.c emptyConsumer = i.a.t.b.a.d_4;
         i.a.s.a emptyAction;
         i.a.s.a afterTerminate = emptyAction = i.a.t.b.a.c;
         i.a.g_2 written = new i.a.t.e.b.e<>(mapped, writer, emptyConsumer, emptyAction, afterTerminate);
         m_2 mainScheduler = i.a.p.a.a.a_3;
         Objects.requireNonNull(mainScheduler, "scheduler == null");
         written.f(mainScheduler).a(observer);
      }

   }

   public interface DownloadListener {
      void onDownloadFailed(String url, Object position, String error);

      void onDownloadStarted(String url, Object position);

      void onDownloadFinished(String url, Object position, boolean finished, int downloadProgress, File file);
   }
}
