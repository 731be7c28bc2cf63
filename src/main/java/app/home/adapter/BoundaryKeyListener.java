package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

/**
 * Swallows DPAD_DOWN (20) on the last row, getData().size() - 1, so focus cannot leave the list
 * downward. Only key-down events count; everything else passes through.
 */
public final class BoundaryKeyListener implements View.OnKeyListener {
    public final IncomeAdapter adapter;
    public final BaseViewHolder holder;

    public BoundaryKeyListener(IncomeAdapter incomeAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = incomeAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        IncomeAdapter incomeAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(incomeAdapter);
        if (keyEvent.getAction() != 0 || keyCode != 20 || baseViewHolder.getAdapterPosition() != incomeAdapter.getData().size() - 1) {
            return false;
        }
        return true;
    }
}
