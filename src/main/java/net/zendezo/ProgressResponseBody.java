package net.zendezo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatDelegateImpl;

import app.task.download.AppDownloader;

import l.b0;
import l.k0;

public class ProgressResponseBody extends k0 {
    public m.h_2 bufferedSource;
    public k0 responseBody = null;
    public DownloadCallback listener = null;
    /**
     * Bound to the main looper, so listeners receive onProgress on the main thread whichever
     * thread reads the body.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4096) {
                int bytesRead = msg.arg1;
                int contentLength = msg.arg2;
                boolean done = (Boolean) msg.obj;
                DownloadCallback callback = ProgressResponseBody.this.listener;
                if (callback != null) {
                    long read = bytesRead;
                    long total = contentLength;
                    AppDownloader.TaskCallback taskCallback = (AppDownloader.TaskCallback) callback;
                    if (taskCallback.this$0.listeners != null) {
                        // Percent is arg1 over arg2, so 512 of 2048 bytes gives 25.
                        int percent = Math.round(read / (total * 1.0F) * 100.0F);
                        for (AppDownloader.Listener downloadListener : taskCallback.this$0.listeners) {
                            AppDownloader owner = taskCallback.this$0;
                            downloadListener.onProgress(owner.url, owner.fileName, done, percent, owner.filePath);
                        }
                    }
                }

                // After the end-of-stream message, any progress messages still queued are dropped.
                if (done) {
                    ProgressResponseBody.this.handler.removeMessages(4096);
                }

            }
        }
    };

    @Override
    public long b() {
        return this.responseBody.b();
    }

    @Override
    public b0 e() {
        return this.responseBody.e();
    }

    /**
     * Built only once, so every read goes through one ProgressSource and each byte is counted
     * once.
     */
    @Override
    public m.h_2 h() {
        if (this.bufferedSource == null) {
            m.h_2 source = this.responseBody.h();
            this.bufferedSource = AppCompatDelegateImpl.i_2.m(new ProgressSource(this, source));
        }

        return this.bufferedSource;
    }

    public ProgressResponseBody(k0 responseBody, DownloadCallback listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }
}
