package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements View.OnClickListener {
    public final BaseFileAdapter _this;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(BaseFileAdapter _this, int position, RecyclerView.ViewHolder holder) {
        this._this = _this;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = position;
        // The clicked row is recorded as selected even when no listener is set;
        // FileListAdapter.bindItem later refocuses it.
        _this.selectedPosition = pos;
        if (_this.listener != null) {
            _this.listener.onItemClick(_this, holder.itemView, pos);
        }
    }
}
