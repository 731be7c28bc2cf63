/*
 * Receives the name typed into the name dialog and creates that entry under the directory loader's
 * current directory, then refreshes the browser's listing and shows a toast for the outcome.
 */
package app.dialog.action;

import android.text.TextUtils;

import app.utils.AppUtils;

import com.filemanager.R;

import app.browser.FileListFragment;
import app.dialog.ui.FileNameDialog;
import app.filebrowser.task.DirectoryLoader;

import java.io.File;
import java.io.IOException;

// 创建文件回调
public final class CreateFileListener implements FileNameDialog.FileNameCallback {

    public final FileListFragment browser;

    public CreateFileListener(FileListFragment browser) {
        this.browser = browser;
    }

    @Override
    public final void onNameInput(String name) {
        // Null or empty input stops here, so nothing is created or refreshed.
        if (TextUtils.isEmpty(name)) {
            AppUtils.toast(browser.getContext(), R.string.new_file_name_not_empty);
            return;
        }
        try {
            File file = new File(DirectoryLoader.Holder.instance.currentDir, name);
            // If the name already exists, nothing is created, yet the listing is still refreshed
            // and the success toast is shown.
            if (!file.exists()) {
                if (file.isFile()) {
                    file.createNewFile();
                } else if (!file.mkdirs()) {
                    // A false result from mkdirs becomes an IOException so it reaches the same
                    // failure toast as any other exception below.
                    throw new IOException(file.getPath());
                }
            }
            browser.refreshCurrentPath();
            AppUtils.toast(browser.getContext(), R.string.create_new_file_success);
        } catch (Exception e) {
            AppUtils.toast(browser.getContext(), R.string.create_new_file_fail);
        }
    }
}
