/*
 * Opens an OperationDialog on long press when the adapter has a host and the activity's file
 * browser is not at its root. The host is cast to FileHomeActivity and its fileBrowser to
 * DiskListFragment, so both must be those concrete types. A long press that opens the dialog is
 * consumed; otherwise false lets it fall through.
 */
package app.adapter;

import android.view.View;

import com.filemanager.activity.FileHomeActivity;

import app.browser.DiskListFragment;
import app.browser.FileListFragment;
import app.browser.host.ActivityCallback;
import app.dialog.ui.OperationDialog;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseFileAdapter adapter;
    public final int position;

    public ItemLongClickListener(BaseFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.host != null) {
            FileHomeActivity homeActivity = (FileHomeActivity) adapter.host;
            FileListFragment presenter = homeActivity.fileBrowser;
            if (!((DiskListFragment) presenter).atRoot) {
                // 更新适配器中选中的位置
                presenter.adapter.selectedPosition = position;
                // The dialog receives the item last focused or hovered, not the item at this
                // position, and gets null if focus has since left.
                OperationDialog dialog = new OperationDialog(homeActivity.pendingItem,
                        new ActivityCallback(homeActivity, presenter));
                // In selection mode the dialog opens in multi-select mode.
                if (presenter.isSelectionMode()) {
                    dialog.multiSelect = true;
                }
                dialog.showDialogFragment(homeActivity.getSupportFragmentManager(), dialog.TAG);
                return true;
            }
        }
        return false;
    }
}
