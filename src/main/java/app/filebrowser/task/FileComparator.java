/*
 * Orders FileItems by name, modification time or size. SortOption.sortOrder is the sign that sets
 * the direction, and folders and files are kept in separate groups.
 */
package app.filebrowser.task;

import app.file.FileItem;
import app.file.SortOption;

import java.util.Comparator;

/**
 * 文件排序器，用来实现各种排序操作
 */
public class FileComparator implements Comparator {
    public SortOption options;

    /**
     * 构造函数
     */
    public FileComparator(SortOption options) {
        this.options = options;
    }

    //实现Comparator接口的compare方法
    @Override
    public int compare(Object lhs, Object rhs) {
        FileItem info1 = (FileItem) lhs;
        FileItem info2 = (FileItem) rhs;

        switch (options.sortType.ordinal()) {
            case 1:
                //按文件名排序
                if (!info1.isFile && info2.isFile) return options.sortOrder;
                if (info1.isFile && !info2.isFile) return -options.sortOrder;

                if (info1.name.compareTo(info2.name) < 0) return options.sortOrder;
                if (info1.name.equals(info2.name)) return 0;
                break;
            case 0:
                //按修改时间排序
                if (!info1.isFile && info2.isFile) return options.sortOrder;
                if (info1.isFile && !info2.isFile) return -options.sortOrder;

                // With sortOrder -1 the newer item sorts first, and the size branch below likewise
                // puts the larger item first.
                if (info1.lastModified > info2.lastModified) return options.sortOrder;
                if (info1.lastModified == info2.lastModified) return 0;
                break;
            default:
                //按文件大小排序
                if (!info1.isFile && info2.isFile) return options.sortOrder;
                if (info1.isFile && !info2.isFile) return -options.sortOrder;

                if (info1.size > info2.size) return options.sortOrder;
                if (info1.size == info2.size) return 0;
                break;
        }
        // Equal keys return 0 above; the rest get -sortOrder.
        return -options.sortOrder;
    }
}
