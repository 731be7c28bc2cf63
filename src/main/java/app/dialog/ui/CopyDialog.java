/*
 * Lets the user pick a destination folder and starts a copy of the file or files set on the
 * dialog. It starts at the storage roots; clicking an item pushes its path on pathStack, shows it
 * as the destination and loads its children with PathLoadTask, while the back button pops one
 * level or returns to the roots. Confirm runs CopyTask with selectedFile if set, otherwise
 * selectedFiles, into currentPath. The views found in onContentViewCreated must exist before
 * applyWindowAttributes builds the adapter and loads the roots, since loading the roots uses both.
 */
package app.dialog.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filemanager.R;

import app.adapter.BaseFileAdapter;
import app.adapter.FolderSelectAdapter;
import app.dialog.BaseDialogFragment;
import app.file.FileItem;
import app.filebrowser.task.CopyTask;

import java.util.ArrayList;
import java.util.List;

public class CopyDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Callers set either this single file or selectedFiles before showing; if both are set,
     * confirm copies only this one.
     */
    public FileItem selectedFile;
    public List<FileItem> selectedFiles = null;

    public FolderSelectAdapter adapter;
    public RecyclerView recyclerView;
    public TextView destinationView;

    public TextView backParentButton;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Folder the copy goes into; stays null until an item is clicked.
     */
    public String currentPath;
    /**
     * Paths entered so far, deepest last, e.g. [/root, /root/Music] after two clicks; the back
     * button removes from the end.
     */
    public List<String> pathStack = new ArrayList<>();

    public BaseFileAdapter.OnItemClickListener itemClickListener = new BaseFileAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseFileAdapter adapter, View view, int position) {
            FileItem fileItem = CopyDialog.this.adapter.getItem(position);
            CopyDialog.this.currentPath  = fileItem.path;
            CopyDialog.this.destinationView.setText(CopyDialog.this.currentPath);

            CopyDialog.this.pathStack.add(CopyDialog.this.currentPath);

            // The listing loads asynchronously: the destination text and stack change at once, and
            // the adapter items are replaced only when the task finishes.
            new PathLoadTask(CopyDialog.this, fileItem.path).runInPool();
            if (CopyDialog.this.pathStack.size() > 0) {
                // After the push the stack holds at least one path, so the back button is shown
                // and takes focus.
                CopyDialog.this.backParentButton.setVisibility(View.VISIBLE);
                CopyDialog.this.focusView(CopyDialog.this.backParentButton);
            } else {
                CopyDialog.this.backParentButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onContentViewCreated(View view) {
        setCancelable(true);
        dialogGravity = Gravity.CENTER;

        recyclerView = view.findViewById(R.id.rv);
        destinationView = view.findViewById(R.id.tv_dest);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        backParentButton = view.findViewById(R.id.tv_back_parent);
    }

    @Override
    public void applyWindowAttributes() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FolderSelectAdapter baseFileAdapter = new FolderSelectAdapter(recyclerView);
        adapter = baseFileAdapter;
        recyclerView.setAdapter(baseFileAdapter);
        // The click listener is attached before the roots are loaded into the adapter.
        baseFileAdapter.listener = itemClickListener;
        this.loadRootDirectories();
    }

    @Override
    public void onDialogShown() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backParentButton.setOnClickListener(this);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call limits the focus move to the first
                // completed layout, when the list's first child view exists.
                CopyDialog.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (CopyDialog.this.recyclerView.getChildCount() > 0) {
                    View child1 = CopyDialog.this.recyclerView.getChildAt(0);
                    if (child1 != null) {
                        CopyDialog.this.focusView(child1);
                    }
                }
            }
        });
        backParentButton.setOnKeyListener(new BackKeyListener(this));
    }

    public final void loadRootDirectories() {
        // Returning to the roots empties the navigation stack and hides the back button, since
        // there is no parent folder to go back to.
        this.pathStack.clear();
        this.backParentButton.setVisibility(View.GONE);

        Context context = getActivity();
        List<String> storageRoots = AppUtils.storageRoots(context);

        List<FileItem> files = new ArrayList<>();
        for (int i = 0; i < storageRoots.size(); i++) {
            String str = storageRoots.get(i);
            FileItem file = new FileItem();
            int index = R.string.out_disk;
            // The first storage root is labelled with R.string.local_disk and every later one with
            // R.string.out_disk.
            if (i == 0) {
                index = R.string.local_disk;
            }

            file.name = getString(index);
            file.iconRes = R.mipmap.ic_menu_disk;
            file.path = str;
            files.add(file);
        }

        BaseFileAdapter fileAdapter = this.adapter;
        fileAdapter.items.clear();
        fileAdapter.items.addAll(files);
        fileAdapter.refreshItems();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_cancel) {
            this.dismiss();

        } else if (id == R.id.tv_back_parent) {
            int i = this.pathStack.size();
            // With stack [A, A/B, A/B/C], back removes A/B/C and reloads A/B; with a single entry
            // left, the dialog returns to the storage roots instead.
            if (i > 1) {
                List<String> stack = this.pathStack;
                stack.remove(stack.get(i - 1));
                i = this.pathStack.size();
                this.currentPath = this.pathStack.get(i - 1);
                this.destinationView.setText(this.currentPath);
                new PathLoadTask(this, this.currentPath).runInPool();
            } else {
                this.loadRootDirectories();
            }
        } else {
            if (id == R.id.tv_confirm) {
                // A missing folder with files set gives not_select_dir and nothing set gives
                // not_select_file; in every confirm case the dialog then closes, while a started
                // CopyTask runs on in the pool.
                if (this.selectedFile != null && this.currentPath != null) {
                    new CopyTask(this.getContext(), this.selectedFile, this.currentPath).runInPool();

                } else if (this.selectedFiles != null && this.currentPath != null) {
                    new CopyTask(this.getContext(), this.selectedFiles, this.currentPath).runInPool();

                } else if (this.selectedFiles != null || this.selectedFile != null) {
                    AppUtils.toast(v.getContext(), v.getContext().getString(R.string.not_select_dir));
                } else {
                    AppUtils.toast(v.getContext(), v.getContext().getString(R.string.not_select_file));
                }
                this.dismiss();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_copy;
    }

}
