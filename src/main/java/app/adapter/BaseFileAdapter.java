/*
 * Provides a generic RecyclerView adapter that holds a list of items and lets subclasses build
 * view holders and fill rows. For every row it binds, it attaches click, long-click, focus and
 * hover listeners. Data changes go through setItems, which replaces the list and posts
 * notifyDataSetChanged through ScrollAwareRunnable on the adapter's Handler. That runnable fires
 * the notification only once the list is idle and not computing layout. The listener objects read
 * and write this adapter's public state, such as selectedPosition, listener and host.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表基类适配器
 */
public abstract class BaseFileAdapter<JB, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public RecyclerView recyclerView;
    public Context context;
    public List<JB> items = new ArrayList<>(); // 数据列表
    /**
     * A value of -1 means no row is selected. ItemClickListener and ItemLongClickListener write
     * it, and FileListAdapter requests focus for the row at this position when binding it.
     */
    public int selectedPosition;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * every posted layout action runs on that thread.
     */
    public Handler handler = new Handler();
    public int layoutId;

    public OnItemClickListener listener;
    public BaseFileAdapter.AdapterHost host;

    public BaseFileAdapter(RecyclerView recyclerView, int layoutId) {
        selectedPosition = -1;
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        this.layoutId = layoutId;
    }

    public interface LayoutAction {
        void run();
    }

    /**
     * ScrollAwareRunnable calls back here to post itself again, so an action keeps being retried
     * on each handler turn until the list is ready.
     */
    public void postWhenIdle(LayoutAction action) {
        handler.post(new ScrollAwareRunnable(this, action));
    }

    public void bindItemClick(VH holder, final int position) {
        // 设置点击事件
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.itemView.setHovered(true);
        // Each listener captures the position given to this bind, which stays correct only until
        // the row is rebound.
        holder.itemView.setOnHoverListener(new ItemHoverListener(this, holder, position));
        // 设置项可以获取焦点
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder, position));
        bindItemClick(holder, position);
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        // 绑定子类的具体数据
        bindItem(holder, getItem(position), position);
    }

    public void onItemFocused(final VH holder, int position) {
        // 项获取焦点时的回调，默认不处理
    }

    public void onItemUnfocused(RecyclerView.ViewHolder holder, float scale) {
        // 项失去焦点时的回调，默认不处理
    }

    /**
     * 创建新的ViewHolder实例
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the parent itself is passed to createViewHolder in place of an
        // inflated row view.
        View view = parent;
        try {
            view = LayoutInflater.from(context)
                    .inflate(layoutId, parent, false);
        } catch (Exception e) {
        }
        return createViewHolder(view, viewType);
    }

    // 抽象方法，用于创建具体的ViewHolder实例
    public abstract VH createViewHolder(View view, int viewType);

    public abstract void bindItem(VH holder, JB item, int position);

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        // Stops any running animation on a row as it leaves the window.
        holder.itemView.clearAnimation();
    }

    public JB getItem(int position) {
        // Out-of-range positions return null instead of throwing, and so does any position on an
        // empty list. For example, with 3 items, only positions 0 to 2 are accepted.
        if (position < 0 || position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(List<JB> list) {
        // The given list's elements are copied into the adapter's own list, so later changes to
        // the caller's list are not seen.
        items.clear();
        items.addAll(list);
        refreshItems();
    }

    public void refreshItems() {
        LayoutAction action = new LayoutAction() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };
        handler.post(new ScrollAwareRunnable(this, action));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseFileAdapter adapter, View view, int position);
    }

    public interface AdapterHost {

    }
}
