/*
 * Flips the checked flag of the item at a position captured at bind time when its row is clicked
 * in selection mode. It keeps the adapter's selectedFiles in step, using contains checks so the
 * item is never added twice and only removed when present. It then posts a redraw of just that row
 * through ScrollAwareRunnable, so the redraw waits until the list is idle.
 */
package app.adapter;

import android.view.View;

import app.file.FileItem;

public class FileCheckClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public FileCheckClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileItem item = adapter.getItem(position);
        item.checked = !item.checked;
        if (item.checked) {
            if (!adapter.selectedFiles.contains(item)) {
                adapter.selectedFiles.add(item);
            }
        } else {
            if (adapter.selectedFiles.contains(item)) {
                adapter.selectedFiles.remove(item);
            }
        }
        BaseFileAdapter.LayoutAction action = new BaseFileAdapter.LayoutAction() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        };
        adapter.handler.post(new ScrollAwareRunnable(adapter, action));
    }
}
