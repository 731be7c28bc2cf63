/*
 * Records the clicked row as the adapter's selectedPosition and then forwards the click to the
 * adapter's listener, if one is set. The forwarded view and position are the ones captured at bind
 * time. With no listener, only the selection changes.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements View.OnClickListener {
    public final BaseFileAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(BaseFileAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter, holder.itemView, position);
        }
    }
}
