/*
 * Key listener for CoinDetailAdapter rows. It consumes a DPAD_DOWN (20) key-down on the last data
 * row, getData().size() - 1, so focus stays in the list; with 8 rows, down on position 7 returns
 * true. Every other key, position or key-up returns false.
 */
package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

public final class VerticalEdgeKeyListener implements View.OnKeyListener {
    public final CoinDetailAdapter adapter;
    public final BaseViewHolder holder;

    public VerticalEdgeKeyListener(CoinDetailAdapter coinDetailAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = coinDetailAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        CoinDetailAdapter coinDetailAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(coinDetailAdapter);
        if (keyEvent.getAction() != 0 || keyCode != 20 || baseViewHolder.getAdapterPosition() != coinDetailAdapter.getData().size() - 1) {
            return false;
        }
        return true;
    }
}
