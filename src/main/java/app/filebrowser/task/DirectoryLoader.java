/*
 * Process-wide singleton that remembers the current folder, starting at external storage. It
 * creates a FileScanTask for that folder and cancels the previous one.
 */
package app.filebrowser.task;

import android.os.Environment;

import app.adapter.BaseFileAdapter;

import java.io.File;
import java.util.Comparator;

/**
 * 目录加载类，方便代码的复用
 */
public class DirectoryLoader {
    public String currentPath;//当前目录的绝对路径
    public FileScanTask listTask;
    public File currentDir;

    public static class Holder {
        public static DirectoryLoader instance = new DirectoryLoader();
    }

    private DirectoryLoader() {
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 作为监听器加载目录并且返回改Task
     */
    public ThreadPoolTask loadDirectory(String path, BaseFileAdapter listener, Comparator comparator) {
        // A null path reloads the remembered folder, and any other path becomes the new current
        // folder. The returned task is not started, so the caller must run it.
        if (path == null) {
            path = this.currentPath;
        } else {
            this.currentPath = path;
        }
        this.currentDir = new File(this.currentPath + File.separator);

        if (listTask != null) {
            listTask.cancel(true);
        }

        listTask = new FileScanTask(this.currentDir.getPath(), comparator, listener);
        return listTask;
    }
}
