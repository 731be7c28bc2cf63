/*
 * Stops DPAD focus from leaving a MiningAppListAdapter row at its ends, with separate rules for
 * right-to-left locales. Only key-down events are examined. Returning true for a handled key stops
 * the default focus search for that press.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.activity.AppPackageUtils;

import java.util.Locale;
import java.util.Objects;

public final class HorizontalEdgeKeyListener implements View.OnKeyListener {
    public final MiningAppListAdapter adapter;
    public final BaseViewHolder holder;

    public HorizontalEdgeKeyListener(MiningAppListAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(adapter);
        boolean consumed = false;
        if (keyEvent.getAction() == 0) {
            int adapterPosition = baseViewHolder.getAdapterPosition();
            String str = AppPackageUtils.LOG_TAG;
            // Consume left/right presses at the ends of the row
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                if (adapterPosition != adapter.getData().size() - 1) {
                    return false;
                }
                if (keyCode != 21) {
                    if (keyCode != 22) {
                        return false;
                    }
                    RecyclerView recyclerView = adapter.getRecyclerView();
                    View nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, view, 66);
                    if (nextFocus == null) {
                        return false;
                    }
                    nextFocus.requestFocus();
                }
            } else if (keyCode == 21) {
                if (adapterPosition != 0) {
                    return false;
                }
            } else if (keyCode != 22 || adapterPosition != adapter.getItemCount() - 1) {
                return false;
            }
            consumed = true;
        }
        return consumed;
    }
}
