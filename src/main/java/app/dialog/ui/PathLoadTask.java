/*
 * Lists one folder for CopyDialog through DirectoryListTask and, once done, replaces the dialog
 * adapter's items with the result and refreshes it.
 */
package app.dialog.ui;

import app.adapter.BaseFileAdapter;
import app.file.FileItem;
import app.filebrowser.task.DirectoryListTask;

import java.util.List;

public class PathLoadTask extends DirectoryListTask {
    public final CopyDialog dialog;
    public PathLoadTask(CopyDialog dialog, String path) {
        super(path);
        this.dialog = dialog;
    }

    @Override
    public void onPostExecute(Object obj) {
        // The task result must be a List of FileItem; clearing the items first keeps the previous
        // folder's entries from remaining.
        List<FileItem> fileItems = (List<FileItem>) obj;
        // 清空适配器中原有的item，并添加新加载解析到的数据源，然后执行 refreshItems()
        BaseFileAdapter baseFileAdapter = this.dialog.adapter;
        baseFileAdapter.items.clear();
        baseFileAdapter.items.addAll(fileItems);
        baseFileAdapter.refreshItems();
    }

}
