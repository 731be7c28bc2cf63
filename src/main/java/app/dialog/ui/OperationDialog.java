/*
 * Shows a side menu of file actions and maps the tapped entry to a MenuAction, then opens the
 * follow-up dialog: a name dialog with CreateFileListener to create, a confirm dialog carrying a
 * FileSessionHolder to delete, CopyDialog to copy, a name dialog with RenameListener to rename,
 * and an info dialog listing size, modification time and path. The select entry toggles the
 * browser's selection mode instead. The OperationCallback must be an ActivityCallback, which
 * supplies the activity and the FileListFragment every action uses. multiSelect and hiddenMenus
 * are read when the view is built, so they must be set before showing.
 */
package app.dialog.ui;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.utils.AppUtils;

import com.filemanager.R;
import com.filemanager.activity.FileHomeActivity;

import app.browser.FileListFragment;
import app.browser.host.ActivityCallback;
import app.browser.host.FileSessionHolder;
import app.common.base.BaseApp;
import app.dialog.BaseDialogFragment;
import app.dialog.RightSlideDialogFragment;
import app.dialog.action.CreateFileListener;
import app.dialog.action.RenameListener;
import app.file.FileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OperationDialog extends RightSlideDialogFragment implements View.OnClickListener {
    /**
     * The item the actions apply to; delete, rename and info show not_select_file when it is null,
     * while copy passes it on as is.
     */
    public FileItem file;
    public TextView createButton;
    public TextView deleteButton;
    public TextView copyButton;
    public RelativeLayout selectLayout;
    public TextView renameButton;
    public TextView infoButton;
    /**
     * With a null callback no action runs and a tap only closes the menu.
     */
    public OperationCallback callback = null;

    public boolean multiSelect = false;
    /**
     * Actions whose menu entries are hidden; listing an action twice is harmless, as the view is
     * just set GONE again.
     */
    public List<MenuAction> hiddenMenus = null;

    public OperationDialog(FileItem file, OperationCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        createButton = view.findViewById(R.id.menu_create);
        deleteButton = view.findViewById(R.id.menu_delete);
        copyButton = view.findViewById(R.id.menu_copy);
        selectLayout = view.findViewById(R.id.menu_slelect);
        TextView selectButton = view.findViewById(R.id.tv_mutilSelect);
        renameButton = view.findViewById(R.id.menu_rename);
        infoButton = view.findViewById(R.id.menu_info);

        createButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // Multi-select hides create, rename and info by appending them to hiddenMenus, adding to a
        // list the caller already assigned rather than replacing it.
        if (this.multiSelect) {
            MenuAction[] menuArray = new MenuAction[3];
            menuArray[0] = MenuAction.CREATE;
            menuArray[1] = MenuAction.RENAME;
            menuArray[2] = MenuAction.INFO;

            // 定义变量并赋值
            if (this.hiddenMenus == null) {
                this.hiddenMenus = new ArrayList();
            }
            // 为 hiddenMenus 赋值
            for (MenuAction menuAction : menuArray) {
                hiddenMenus.add(menuAction);
            }

            // 选择按钮显示 cancel_choice
            selectButton.setText(R.string.cancel_choice);
        }

        if (this.hiddenMenus != null) {
            List<MenuAction> hideList = this.hiddenMenus;
            // Create, rename and info hide the button's parent row, while delete, copy and select
            // hide the view itself; SELECT_CANCEL matches no branch and hides nothing.
            for (MenuAction action : hideList) {
                if (action == MenuAction.CREATE) {
                    ViewGroup createLayout = (ViewGroup) createButton.getParent();
                    if (createLayout != null) {
                        createLayout.setVisibility(View.GONE);
                    }
                } else if (action == MenuAction.DELETE) {
                    deleteButton.setVisibility(View.GONE);
                } else if (action == MenuAction.COPY) {
                    copyButton.setVisibility(View.GONE);
                } else if (action == MenuAction.SELECT) {
                    selectLayout.setVisibility(View.GONE);
                } else if (action == MenuAction.RENAME) {
                    ViewGroup renameLayout = (ViewGroup) renameButton.getParent();
                    if (renameLayout != null) {
                        renameLayout.setVisibility(View.GONE);
                    }
                } else if (action == MenuAction.INFO) {
                    ViewGroup infoLayout = (ViewGroup) infoButton.getParent();
                    if (infoLayout != null) {
                        infoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the dim theme.
        setStyle(0, R.style.style_dialog_dim);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_operation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ids not matched below leave action null, so the tap only closes the menu.
        MenuAction action = null;
        if (id == R.id.menu_create) {
            action = MenuAction.CREATE;
        } else if (id == R.id.menu_delete) {
            action = MenuAction.DELETE;
        } else if (id == R.id.menu_copy) {
            action = MenuAction.COPY;
        } else if (id == R.id.tv_mutilSelect) {
            action = MenuAction.SELECT;
        } else if (id == R.id.menu_rename) {
            action = MenuAction.RENAME;
        } else if (id == R.id.menu_info) {
            action = MenuAction.INFO;
        }

        if (action != null) {
            if (callback != null) {
                // Any OperationCallback other than ActivityCallback makes this cast throw.
                ActivityCallback activityCallback = (ActivityCallback) callback;
                FileHomeActivity activity = activityCallback.activity;
                FileListFragment presenter = activityCallback.presenter;
                if (action == MenuAction.CREATE) {
                    BaseDialogFragment createDialog = new FileNameDialog(new CreateFileListener(presenter));
                    createDialog.showDialogFragment(presenter.getActivity().getSupportFragmentManager(), createDialog.TAG);
                } else if (action == MenuAction.DELETE) {
                    if (file != null) {
                        FileSessionHolder sessionHolder = new FileSessionHolder(presenter, file);
                        // Null title and message keep the tip layout's default texts, the cancel
                        // button stays visible, and the deletion itself runs only when that dialog
                        // is confirmed.
                        BaseDialogFragment deleteDialog = new OperationTipDialog(null, null, false, sessionHolder);
                        deleteDialog.showDialogFragment(activity.getSupportFragmentManager(), deleteDialog.TAG);
                    } else {
                        AppUtils.toast(activity, R.string.not_select_file);
                    }
                } else if (action == MenuAction.COPY) {
                    CopyDialog copyDialog = new CopyDialog();
                    // In selection mode the whole selection goes to the copy dialog, and the
                    // clicked file is ignored.
                    if (!presenter.isSelectionMode()) {
                        copyDialog.selectedFile = file;
                    } else {
                        // The adapter's selection list itself is handed to the copy dialog, so the
                        // copy uses whatever that list holds when confirm is pressed.
                        copyDialog.selectedFiles = presenter.adapter.selectedFiles;
                    }
                    copyDialog.showDialogFragment(presenter.getActivity().getSupportFragmentManager(), copyDialog.TAG);
                } else if (action == MenuAction.SELECT) {
                    // SELECT toggles selection mode. SELECT_CANCEL is never produced by this method.
                    presenter.setSelectionMode(!presenter.isSelectionMode());
                } else if (action == MenuAction.RENAME) {
                    if (file != null) {
                        String path = file.path;
                        File target = new File(path);
                        FileNameDialog nameDialog = new FileNameDialog(new RenameListener(target, presenter));
                        // The prefill is the full name including any extension; RenameListener
                        // keeps the old extension either way.
                        nameDialog.defaultName = target.getName();
                        int rename = R.string.rename;
                        nameDialog.title = BaseApp.context.getString(rename);
                        nameDialog.showDialogFragment(presenter.getActivity().getSupportFragmentManager(), nameDialog.TAG);
                    } else {
                        AppUtils.toast(activity, R.string.not_select_file);
                    }
                } else if (action == MenuAction.INFO) {
                    if (file != null) {
                        File target = new File(file.path);
                        long size = AppUtils.fileSize(target);
                        // Each part ends with a newline so size, time and location appear on
                        // separate lines.
                        String sizeText = activity.getString(R.string.file_size) + Formatter.formatFileSize(presenter.getContext(), size) + "\n";
                        String timeLabel = activity.getString(R.string.modify_time);
                        // File.lastModified returns 0 for a missing file, so the time then shows
                        // the epoch in the device time zone.
                        long lastModified = target.lastModified();
                        Date date = new Date(lastModified);
                        // The pattern gives a 24-hour year-month-day hour:minute time in the
                        // default time zone.
                        String timeText = timeLabel + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date) + "\n";
                        String locationText = activity.getString(R.string.file_location) + target.getPath();
                        String info = sizeText + timeText + locationText;
                        String infoTitle = activity.getString(R.string.file_info);
                        // The info dialog hides cancel and gets no callback, so its confirm only
                        // closes it.
                        BaseDialogFragment infoDialog = new OperationTipDialog(infoTitle, info, true, null);
                        infoDialog.showDialogFragment(activity.getSupportFragmentManager(), infoDialog.TAG);
                    } else {
                        AppUtils.toast(activity, R.string.not_select_file);
                    }
                }
            }
        }
        // The menu closes after any follow-up dialog has been shown, and also after a tap that
        // matched no action.
        this.dismiss();
    }

    public static enum MenuAction {
        CREATE, DELETE, COPY, RENAME, SELECT, SELECT_CANCEL, INFO;

        private MenuAction() {
        }
    }


    /**
     * Marker interface; onClick casts it to ActivityCallback to reach the activity and fragment.
     */
    public static interface OperationCallback {

    }
}
