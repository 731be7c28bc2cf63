/*
 * Wraps a response body so that reading it reports progress on the Android main thread. Length and
 * type come from the wrapped body. source() wraps its stream once in a ProgressSource, which posts
 * a message with what 4096 to this body's handler on each read. The handler turns each message
 * into a percentage and passes it to every listener of the owning AppDownloader.
 */
package net.zendezo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.task.download.AppDownloader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public ResponseBody responseBody = null;
    public DownloadCallback listener = null;
    /**
     * Bound to the main looper, so listener calls run on the main thread whatever thread reads the
     * body.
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
                    if (taskCallback.owner.listeners != null) {
                        // The float division gives a fraction; 512 of 2048 bytes rounds to 25.
                        int percent = Math.round(read / (total * 1.0F) * 100.0F);
                        for (AppDownloader.Listener downloadListener : taskCallback.owner.listeners) {
                            AppDownloader owner = taskCallback.owner;
                            downloadListener.onProgress(owner.url, owner.fileName, done, percent, owner.filePath);
                        }
                    }
                }

                if (done) {
                    // Drops any progress messages still queued once the end of stream is seen.
                    ProgressResponseBody.this.handler.removeMessages(4096);
                }

            }
        }
    };

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, so every caller reads through the same counting source.
        if (this.bufferedSource == null) {
            BufferedSource source = this.responseBody.source();
            this.bufferedSource = Okio.buffer(new ProgressSource(this, source));
        }

        return this.bufferedSource;
    }

    public ProgressResponseBody(ResponseBody responseBody, DownloadCallback listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }
}
