/*
 * Lists items by name only, using the listview_select_item layout. All click, focus, hover and
 * long-click wiring and list handling come from BaseFileAdapter, and it overrides none of the
 * focus hooks.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filemanager.R;

import app.file.FileItem;

public class FolderSelectAdapter
        extends BaseFileAdapter<FileItem, FolderSelectAdapter.FolderViewHolder> {

    public FolderSelectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.listview_select_item);
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FolderViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_folder_name);
        }
    }

    @Override
    public void bindItem(FolderViewHolder holder, FileItem item, int position) {
        // Only the name is shown; no icon, checkbox or selection state is bound for these rows.
        holder.label.setText(item.name);
    }

    @Override
    public FolderViewHolder createViewHolder(View view, int viewType) {
        return new FolderViewHolder(view);
    }
}
