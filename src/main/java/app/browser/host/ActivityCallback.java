/*
 * Bundles a FileHomeActivity and a FileListFragment into one OperationDialog callback, which
 * ItemLongClickListener passes to the dialog. It only carries these two references and declares no
 * methods of its own.
 */
package app.browser.host;

import com.filemanager.activity.FileHomeActivity;

import app.browser.FileListFragment;
import app.dialog.ui.OperationDialog;

/**
 * Activity 与操作面板的回调绑定
 */
public final class ActivityCallback
        implements OperationDialog.OperationCallback {

    public final FileHomeActivity activity;
    public final FileListFragment presenter;

    public ActivityCallback(FileHomeActivity activity, FileListFragment presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
