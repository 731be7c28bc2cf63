/*
 * Consumes a download's InputStream and writes it to the target file. It first compares the usable
 * space on the file's partition with the file's current length. When space is short and a callback
 * exists, it reports the failure to the owning AppDownloader's listeners and writes nothing.
 * Otherwise it prepares the parent directory, replaces any old file and copies the stream in
 * 3072-byte chunks. Failures are logged and remove the URL from the DownloadManager task map.
 */
package net.zendezo;

import app.task.download.AppDownloader;

import app.utils.TraceLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public final class DownloadWriter implements Consumer {
    public final File file;
    public final DownloadManager downloader;
    public final String url;
    public final ErrorObserver listener;

    @Override
    public final void accept(Object data) {
        InputStream in = (InputStream) data;
        Objects.requireNonNull(downloader);
        if (file != null) {
            long availableSpace = file.getUsableSpace();
            // File.length() is 0 for a file that does not exist yet, so a fresh target always
            // passes; with 1000 bytes usable and an old 5000-byte file, the check fails.
            if (availableSpace < file.length()) {
                DownloadCallback callback = listener.callback;
                // With no callback the check is ignored and the write goes ahead.
                if (callback != null) {
                    // Not enough disk space: report it to every listener of the owning downloader
                    long length = file.length();
                    AppDownloader.TaskCallback taskCallback = (AppDownloader.TaskCallback) callback;
                    List<AppDownloader.Listener> listeners = taskCallback.owner.listeners;
                    if (listeners != null) {
                        for (AppDownloader.Listener downloadListener : listeners) {
                            String message = "the space of disk is not enought,availableSpace byte:" + availableSpace
                                    + ",requestSpace byte:" + length;
                            AppDownloader owner = taskCallback.owner;
                            downloadListener.onFailure(owner.url, owner.fileName, message);
                        }
                    }
                    return;
                }
            }
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;

        try {
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[3072];

                int len;
                // read returns -1 at end of stream; each pass writes only the len bytes actually
                // read.
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                in.close();
                fos.close();
            } catch (Exception e) {
                TraceLog.logError("download--Exception failed:" + e.getMessage());
                if (downloader.tasks.containsKey(url)) {
                    downloader.tasks.remove(url);
                }

                // Copy failures reach the callback with the raw exception message, without the
                // localized prefix that ErrorObserver adds.
                listener.callback.onFailure(e.getMessage());
            }
        } finally {
            // Close errors are logged and clear the task but are not passed to the callback.
            if (in != null) {
                try {
                    in.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                    if (downloader.tasks.containsKey(url)) {
                        downloader.tasks.remove(url);
                    }

                    TraceLog.logError("download--IOException" + closeError.getMessage());
                }
            }

        }

    }

    public DownloadWriter(DownloadManager downloader, String url, File file, ErrorObserver listener) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.listener = listener;
    }
}
