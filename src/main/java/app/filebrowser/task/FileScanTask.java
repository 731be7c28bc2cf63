/*
 * Turns the visible entries of one directory into FileItems on a pool thread, sorts them with the
 * given comparator and hands them to the adapter on the UI thread. accept builds each item as a
 * side effect of File.listFiles and always returns false, so the array listFiles returns is empty
 * and only results is used. Folders get a visible-child count and a full or empty folder icon.
 * Files get their size, type and icon from the shared FileTypeRegistry. onPostExecute replaces the
 * adapter's items and dismisses the shared dialog.
 */
package app.filebrowser.task;

import app.utils.AppUtils;

import app.adapter.BaseFileAdapter;
import app.dialog.action.DialogManager;
import app.file.FileItem;

import com.filemanager.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 目录文件扫描任务
 */
public class FileScanTask extends ThreadPoolTask implements FileFilter {
    //监听器
    public BaseFileAdapter listener;

    public Comparator comparator;

    //保存每次待扫描目录下的文件列表
    public List<FileItem> results;

    //存放待扫描目录
    public List<File> pendingDirs;

    /**
     * 构造函数
     */
    public FileScanTask(String targetDir, Comparator comparator, BaseFileAdapter listener) {
        this.listener = listener;
        this.comparator = comparator;
        results = new ArrayList<>();
        pendingDirs = new ArrayList<>();
        pendingDirs.add(new File(targetDir));
    }

    //实现FileFilter接口，保存文件信息
    @Override
    public boolean accept(File pathname) {
        if (!pathname.isHidden()) {
            FileItem fi = new FileItem();
            fi.isFile = pathname.isFile();
            fi.name = pathname.getName();
            fi.path = pathname.getAbsolutePath();
            fi.lastModified = pathname.lastModified();

            if (pathname.isDirectory()) {
                fi.type = FileItem.FileType.DIR;
                // Counts only non-hidden children. A null from listFiles, as for an unreadable
                // folder, counts as zero and gives the empty-folder icon.
                int count = 0;
                if (pathname.isDirectory()) {
                    File[] pathes = pathname.listFiles();
                    if (pathes != null) {
                        for (File p : pathes) {
                            if (!p.isHidden()) {
                                count++;
                            }
                        }
                    }
                }
                fi.childCount = count;

                if (fi.childCount > 0) {
                    fi.iconRes = R.mipmap.ic_folder;
                } else {
                    fi.iconRes = R.mipmap.ic_folder_empty;
                }

            } else {
                fi.size = pathname.length();
                String extension = AppUtils.fileExtension(pathname.getName());
                FileTypeRegistry typeRegistry = FileTypeRegistry.Holder.instance;
                // Fills the map lazily with a null context, which loads typeMap only and leaves
                // the suffix arrays unset.
                if(typeRegistry.typeMap == null) {
                    typeRegistry.initialize(null);
                }
                // An extension with no entry becomes OTHER, while a key such as "txt" maps to TXT.
                fi.type = typeRegistry.typeMap.containsKey(extension) ? typeRegistry.typeMap.get(extension).type : FileItem.FileType.OTHER;
                fi.extension = AppUtils.fileExtension(pathname.getName());
                fi.hasThumbnail = true; // the adapter previews only picture and video suffixes

                //获取图标
                {
                    String iconKey = AppUtils.fileExtension(pathname.getName());
                    FileTypeRegistry mRegistry = FileTypeRegistry.Holder.instance;
                    if(mRegistry.typeMap == null) {
                        mRegistry.initialize(null);
                    }
                    // Extensions missing from the map fall back to ic_other.
                    fi.iconRes = mRegistry.typeMap.containsKey(iconKey) ? mRegistry.typeMap.get(iconKey).iconRes : R.mipmap.ic_other;
                }
            }
            // Skips an item that equals, by FileItem.equals, one already collected.
            if (!results.contains(fi)) {
                results.add(fi);
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        File tmp;
        // pendingDirs holds only the folder from the constructor, so the scan covers one level.
        results.clear();
        Iterator<File> iterator = pendingDirs.iterator();
        while (iterator.hasNext()) {
            tmp = iterator.next();
            if (tmp != null) {
                tmp.listFiles(this);
            }
        }

        if (comparator != null) {
            try {
                Collections.sort(results, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    @Override
    public void onPostExecute(Object result) {
        List<FileItem> list = (List<FileItem>) result;
        // With no listener, nothing is updated and the dialog stays open.
        if (listener != null) {
            listener.items.clear();
            listener.items.addAll(list);
            listener.refreshItems();
            DialogManager.dismissDialog();
        }
    }
}
