/*
 * Routes a row's focus changes to the adapter: gaining focus calls onItemFocused with the position
 * captured at bind time, and losing it calls onItemUnfocused with a fixed scale of 1.2.
 * BaseFileAdapter leaves both empty, so only subclasses such as FileListAdapter give them effect.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public final BaseFileAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public ItemFocusListener(BaseFileAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (focused) {
            adapter.onItemFocused(holder, position);
        } else {
            adapter.onItemUnfocused(holder, 1.2f);
        }
    }
}
