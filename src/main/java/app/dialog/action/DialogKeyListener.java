/*
 * Handles keys on the copy progress dialog: the back key cancels the running copy task and closes
 * the dialog held by DialogManager.
 */
package app.dialog.action;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.filebrowser.task.CopyCancelHandler;
import app.filebrowser.task.CopyTask;

// 按返回键时取消复制任务并关闭对话框
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final DialogManager.DialogCallback callback;

    public DialogKeyListener(DialogManager.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The callback must be a CopyCancelHandler; any other DialogCallback makes this cast
            // throw.
            CopyCancelHandler handler = (CopyCancelHandler) this.callback;
            CopyTask copyTask = handler.copyTask;
            copyTask.cancelled = true;
            copyTask.cancel(true);
            DialogManager.dismissDialog();
            // Returning true consumes the back key so the dialog's own back handling does not also
            // run; other keys return false and pass on.
            return true;
        }
        return false;
    }
}
