/*
 * Lists only the direct subfolders of a directory, or of external storage when given null. It
 * returns them sorted by a FileComparator with sort order 1.
 */
package app.filebrowser.task;

import android.os.Environment;

import com.filemanager.R;

import app.file.FileItem;
import app.file.SortOption;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 目录列表扫描任务
 */
public class DirectoryListTask extends ThreadPoolTask implements FileFilter {
    public Comparator comparator;
    public File root;
    public List<FileItem> dirItems;

    /**
     * 构造函数
     */
    public DirectoryListTask(String targetDir) {
        dirItems = new ArrayList<>();
        if (targetDir == null) {
            this.root = Environment.getExternalStorageDirectory();
        } else {
            this.root = new File(targetDir);
        }
        SortOption options = new SortOption(SortOption.SortType.FILE_NAME, 1);
        comparator = new FileComparator(options);
    }

    @Override
    public boolean accept(File pathname) {
        // Collects folders as a side effect and always returns false. listFiles therefore returns
        // an empty array, and the gathered items live in dirItems.
        if (pathname.isDirectory()) {
            FileItem info = new FileItem();
            info.name = pathname.getName();
            info.iconRes = R.mipmap.ic_select_folder;
            info.path = pathname.getPath();
            dirItems.add(info);
        }
        return false;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // listFiles gives null if root is not a readable directory, and dirItems then stays empty.
        root.listFiles(this);
        Collections.sort(dirItems, comparator);
        return dirItems;
    }
}
