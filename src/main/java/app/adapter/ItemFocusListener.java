package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public final BaseFileAdapter _this;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public ItemFocusListener(BaseFileAdapter _this, RecyclerView.ViewHolder holder, int position) {
        this._this = _this;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        // Gaining focus reports the row. Losing it passes a fixed 1.2 scale, which the base class
        // and FileListAdapter ignore.
        if (focused) {
            _this.onItemFocused(holder, position);
        } else {
            _this.onItemUnfocused(holder, 1.2f);
        }
    }
}
