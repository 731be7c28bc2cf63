/*
 * Dialog callback that holds the CopyTask whose progress dialog's key listener receives it.
 */
package app.filebrowser.task;

import app.dialog.action.DialogManager;

/**
 * 复制取消监听
 */
public class CopyCancelHandler implements DialogManager.DialogCallback {

    public final CopyTask copyTask;

    public CopyCancelHandler(CopyTask copyTask) {
        this.copyTask = copyTask;
    }

}
