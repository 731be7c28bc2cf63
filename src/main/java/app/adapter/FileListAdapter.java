/*
 * Shows file items with a name, a type icon and a checkbox that appears only in selection mode.
 * The click behaviour is chosen from selectionMode at bind time, so rows must be rebound (for
 * example through refreshItems) before clicks and checkboxes follow a change of the flag. The
 * focus callbacks treat the context as FileHomeActivity: they store the focused item in
 * pendingItem and show its path in pathText. bindItem loads thumbnails for pictures and videos
 * with Glide.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.filemanager.R;
import com.filemanager.activity.FileHomeActivity;
import com.filemanager.widget.MarqueTextView;

import app.file.FileItem;
import app.filebrowser.task.FileTypeRegistry;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseFileAdapter<FileItem, FileListAdapter.FileViewHolder> {
    /**
     * This flag is read only while binding, so rows that are already bound keep their old click
     * handler and checkbox visibility until rebound.
     */
    public boolean selectionMode = false;
    /**
     * FileCheckClickListener adds items to and removes them from this list as their checked flags
     * flip.
     */
    public List<FileItem> selectedFiles = new ArrayList<>();

    public FileListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.listview_file_item);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public MarqueTextView name;
        public ImageView icon;
        public CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_file_type_icon);
            name = itemView.findViewById(R.id.tv_file_name);
            checkBox = itemView.findViewById(R.id.cb_muselected);
        }
    }

    @Override
    public void bindItemClick(FileViewHolder holder, final int position) {
        // 设置点击事件，选择模式下点击切换勾选状态
        if (!selectionMode) {
            holder.itemView.setOnClickListener(new ItemClickListener(FileListAdapter.this, position, holder));
        } else {
            holder.itemView.setOnClickListener(new FileCheckClickListener(FileListAdapter.this, position));
        }
    }

    @Override
    public void onItemFocused(FileViewHolder holder, int position) {
        // This cast requires the RecyclerView's context to be a FileHomeActivity; with any other
        // context it throws ClassCastException.
        FileHomeActivity activity = (FileHomeActivity) context;
        FileItem item = getItem(position);
        // This is set even when getItem returns null, so focusing an out-of-range position clears
        // pendingItem. ItemLongClickListener hands pendingItem to OperationDialog.
        activity.pendingItem = item;
        if (item != null) {
            activity.pathText.setText(item.path);
        }
    }

    @Override
    public void onItemUnfocused(RecyclerView.ViewHolder holder, float scale) {
        FileHomeActivity activity = (FileHomeActivity) context;
        // Clearing on focus loss or hover exit means pendingItem names only the row that currently
        // has focus or hover.
        activity.pendingItem = null;
    }

    @Override
    public void bindItem(FileViewHolder holder, FileItem item, int position) {
        holder.name.setText(item.name);
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is reapplied on every bind because recycled holders keep the
            // previous row's checkbox state.
            holder.checkBox.setChecked(item.checked);
        } else {
            // 不在选择模式，隐藏复选框
            holder.checkBox.setVisibility(View.GONE);
        }
        // 更新图标
        Drawable drawable = context.getResources().getDrawable(item.iconRes);
        // Only thumbnail-flagged pictures and videos load through Glide, with a one-tenth-size
        // preview first. Everything else shows the icon resource, once the row's earlier load is
        // cleared, so that it cannot land later on a recycled row.
        Glide.with(context).clear(holder.icon);
        if (!item.hasThumbnail) {
            holder.icon.setImageDrawable(drawable);
        } else {
            // Only extensions listed among FileTypeRegistry's picture or video suffixes go to
            // Glide; other thumbnail-flagged files fall back to the icon resource.
            if (FileTypeRegistry.Holder.instance.containsSuffix(FileTypeRegistry.Holder.instance.pictureSuffixes, item.extension)
                    || FileTypeRegistry.Holder.instance.containsSuffix(FileTypeRegistry.Holder.instance.videoSuffixes, item.extension)) {
                Glide.with(context)
                        .load(item.path)
                        .thumbnail(0.1f)
                        .into(holder.icon);
            } else {
                holder.icon.setImageDrawable(drawable);
            }
        }
        // 保持选中项焦点
        if (position == selectedPosition) {
            // Rebinding the selected row pulls focus back to it, which also fires
            // ItemFocusListener and so onItemFocused.
            holder.itemView.requestFocus();
            holder.itemView.requestFocusFromTouch();
        }
    }

    @Override
    public FileViewHolder createViewHolder(View view, int viewType) {
        return new FileViewHolder(view);
    }
}
