/*
 * Shows a title and message with a confirm button and an optional cancel button. Confirm with a
 * callback performs a delete: the callback must be a FileSessionHolder, and the fragment's
 * selection mode decides whether the holder's single file or every selected file is deleted, after
 * which the listing is refreshed and a toast reports the result. Without a callback, confirm, like
 * cancel, only closes the dialog.
 */
package app.dialog.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.utils.AppUtils;

import com.filemanager.R;

import app.browser.FileListFragment;
import app.browser.host.FileSessionHolder;
import app.dialog.BaseDialogFragment;
import app.file.FileItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class OperationTipDialog extends BaseDialogFragment implements View.OnClickListener {
    public TipCallback callback;
    /**
     * When true, the cancel button is removed from the layout and gets no listener, leaving
     * confirm as the only button.
     */
    public boolean cancelHidden = false;

    // 删除/information的标题/内容
    public TextView titleView;
    public TextView tipView;
    public String title;
    public String message;

    public OperationTipDialog(String title, String message, boolean cancelHidden, TipCallback callback) {
        super();
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.cancelHidden = cancelHidden;
    }

    @Override
    public void onContentViewCreated(View view) {
        dialogGravity = Gravity.CENTER;

        titleView = view.findViewById(R.id.tv_title);
        tipView = view.findViewById(R.id.tv_tip);

        TextView cancelButton = view.findViewById(R.id.tv_cancel);

        if (cancelHidden) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(this);
        }

        View confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void applyWindowAttributes() {
        // Null or empty strings keep whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_operation_tip;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The first test is implied by the second, so only confirm reaches the delete; every click
        // still closes the dialog below.
        if (id != R.id.tv_cancel && id == R.id.tv_confirm) {
            if (this.callback != null) {
                // Any TipCallback other than FileSessionHolder makes this cast throw.
                FileSessionHolder sessionHolder = (FileSessionHolder) this.callback;
                FileListFragment presenter = sessionHolder.presenter;
                FileItem file = sessionHolder.file;

                boolean success;

                // Outside selection mode the holder's file is deleted, and the listing is
                // refreshed only when that succeeds.
                if (!presenter.isSelectionMode()) {
                    // 删除文件
                    success = AppUtils.deleteFile(new File(file.path));
                    if (success) {
                        presenter.refreshCurrentPath();
                        AppUtils.toast(presenter.getContext(), R.string.delete_file_success);
                    } else {
                        AppUtils.toast(presenter.getContext(), R.string.delete_file_fail);
                    }
                } else {
                    try {
                        // Any item that is not deleted, or an exception, leads to the
                        // delete_file_fail toast; items deleted before it stay deleted.
                        List<FileItem> items = presenter.adapter.selectedFiles;
                        success = true;

                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            FileItem item = (FileItem) iterator.next();
                            // The non-short-circuit &= still calls deleteFile for each item after
                            // a failure; an empty selection leaves success true and shows the
                            // success toast.
                            success &= AppUtils.deleteFile(new File(item.path));
                        }

                        // An exception skips this refresh, so the list may still show items
                        // already deleted.
                        presenter.refreshCurrentPath();
                        AppUtils.toast(presenter.getContext(), success ? R.string.delete_file_success : R.string.delete_file_fail);
                    } catch (Exception e) {
                        AppUtils.toast(presenter.getContext(), R.string.delete_file_fail);
                    }
                }
            }
        }
        this.dismiss();
    }

    /**
     * Marker interface; onClick casts it to FileSessionHolder.
     */
    public static interface TipCallback {
    }
}
