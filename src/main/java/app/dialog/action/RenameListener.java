/*
 * Renames a file or folder inside its own parent directory to the name typed in the name dialog,
 * keeping a file's extension, then refreshes the browser and toasts success or failure.
 */
package app.dialog.action;

import android.text.TextUtils;

import app.utils.AppUtils;

import com.filemanager.R;

import app.browser.FileListFragment;
import app.dialog.ui.FileNameDialog;

import java.io.File;

// 重命名回调
public final class RenameListener implements FileNameDialog.FileNameCallback {

    public final File file;
    public final FileListFragment browser;

    public RenameListener(File file, FileListFragment browser) {
        this.file = file;
        this.browser = browser;
    }

    @Override
    public final void onNameInput(String name) {
        // Null or empty input renames nothing and only shows the not_input_nothing toast.
        if (!TextUtils.isEmpty(name)) {
            if (file.isFile()) {
                // keep the original extension
                String extension = AppUtils.fileExtension(file.getName());
                // Directories get no suffix. For files the extension is re-added, e.g. typed
                // "report" with extension "txt" gives "report.txt", and so does typed "report.txt".
                if (!AppUtils.fileExtension(name).equals(extension)) name = name + "." + extension;
            }
            File newFile = new File(file.getParentFile(), name);
            // An existing entry with the new name is never replaced: that case shows the same
            // rename_fail toast as a failed renameTo, and the list is not refreshed.
            if (!newFile.exists()) {
                if (file.renameTo(newFile)) {
                    // Only a successful rename refreshes the listing.
                    browser.refreshCurrentPath();
                    AppUtils.toast(browser.getContext(), R.string.rename_success);
                } else {
                    AppUtils.toast(browser.getContext(), R.string.rename_fail);
                }
            } else {
                AppUtils.toast(browser.getContext(), R.string.rename_fail);
            }
        } else {
            AppUtils.toast(browser.getContext(), R.string.not_input_nothing);
        }
    }

}
