/*
 * A LayoutAction that tells the adapter items.size() rows were inserted starting at position. When
 * it runs, those items must already be in the adapter's list at that position.
 */
package app.adapter;

import java.util.List;

public class RangeChangedAction implements BaseFileAdapter.LayoutAction {
    public final BaseFileAdapter adapter;
    public final int position;
    public final List items;

    public RangeChangedAction(BaseFileAdapter adapter, int position, List items) {
        this.adapter = adapter;
        this.position = position;
        this.items = items;
    }

    @Override
    public void run() {
        adapter.notifyItemRangeInserted(position, items.size());
    }
}
