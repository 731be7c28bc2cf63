/*
 * Observer that ends a download's bookkeeping when the stream terminates. Both terminal events
 * remove the URL held in tag from the DownloadManager task map and dispose the subscription saved
 * in onSubscribe. onError also turns the exception into a localized message for the callback. It
 * then clears the callback, so a repeat error reports nothing.
 */
package net.zendezo;

import android.app.Application;

import app.base.BaseApplication;

import app.utils.TraceLog;

import com.common.R;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public class ErrorObserver<T> implements Observer<T> {
   public DownloadCallback callback = null;
   public String tag = null;
   public File file = null;
   public Disposable disposable = null;

   @Override
   public void onSubscribe(Disposable d) {
      this.disposable = d;
   }

   /**
    * Items are ignored; only terminal events matter to this observer.
    */
   @Override
   public void onNext(T t) {
   }

   @Override
   public void onError(Throwable e) {
      TraceLog.logError("e:" + e.getMessage());
      // cancel throws NullPointerException if tag is null, since the task map rejects null keys.
      DownloadManager.InstanceHolder.instance.cancel(this.tag);
      DownloadCallback callback = this.callback;
      if (callback != null) {
         Application ctx = BaseApplication.context;
         String msg = "";
         // Connect and unknown-host errors give connect_error, InterruptedException gives
         // connect_timeout, parse errors give parse_error, socket timeouts give request_timeout
         // and retrofit2.HttpException gives net_error. Anything else gets an empty prefix, giving for example
         // ":boom".
         if (!(e instanceof ConnectException) && !(e instanceof UnknownHostException)) {
            if (e instanceof InterruptedException) {
               msg = ctx.getString(R.string.connect_timeout);
            } else if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
               if (e instanceof SocketTimeoutException) {
                  msg = ctx.getString(R.string.request_timeout);
               } else if (e instanceof retrofit2.HttpException) {
                  // Because the shared suffix below appends e.getMessage() again, an HTTP error's
                  // message appears twice in the result.
                  msg = ctx.getString(R.string.net_error) + ":" + e.getMessage();
               }
            } else {
               msg = ctx.getString(R.string.parse_error);
            }
         } else {
            msg = ctx.getString(R.string.connect_error);
         }

         callback.onFailure(msg + ":" + e.getMessage());
      }

      TraceLog.logInfo("");

      Disposable disposable = this.disposable;
      // Skipped when onSubscribe never ran or the subscription is already disposed.
      if (disposable != null && !disposable.isDisposed()) {
         this.disposable.dispose();
      }

      if (this.callback != null) {
         this.callback = null;
      }

   }

   @Override
   public void onComplete() {
      DownloadManager.InstanceHolder.instance.cancel(this.tag);
      // There is no null check here, so onSubscribe must have run first.
      this.disposable.dispose();
   }

   public ErrorObserver(String url, File file, DownloadCallback listener) {
      this.callback = listener;
      this.tag = url;
      this.file = file;
   }
}
