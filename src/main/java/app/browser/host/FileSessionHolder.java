/*
 * Pairs one FileListFragment with one FileItem for use as an OperationTipDialog tip callback. Both
 * references are final, set once in the constructor, and no methods are declared here.
 */
package app.browser.host;

import app.browser.FileListFragment;
import app.dialog.ui.OperationTipDialog;
import app.file.FileItem;

/**
 * 文件会话持有者
 * 持有展示器与文件数据
 */
public final class FileSessionHolder implements OperationTipDialog.TipCallback {

    public final FileListFragment presenter;
    public final FileItem file;

    public FileSessionHolder(FileListFragment presenter, FileItem file) {
        this.presenter = presenter;
        this.file = file;
    }
}
