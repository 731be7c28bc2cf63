/*
 * Focus listener for CoinDetailAdapter rows. On gain it centres the row in its
 * VerticalCenterRecyclerView and sets the text to a framework colour resource. On loss the colour
 * becomes lb_nav_yellow if the row was built highlighted, otherwise lg_adapter_detail_item_color.
 * The highlighted flag is fixed at construction, so a rebind must create a new listener to change
 * it.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.lornevik.R;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;

public final class TextColorFocusListener implements View.OnFocusChangeListener {
    public final CoinDetailAdapter adapter;
    public final boolean highlighted;
    public final TextView textView;

    public TextColorFocusListener(CoinDetailAdapter coinDetailAdapter, TextView textView, boolean highlighted) {
        this.adapter = coinDetailAdapter;
        this.textView = textView;
        this.highlighted = highlighted;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        CoinDetailAdapter coinDetailAdapter = this.adapter;
        TextView textView = this.textView;
        boolean highlighted = this.highlighted;
        if (hasFocus) {
            ((VerticalCenterRecyclerView) coinDetailAdapter.getRecyclerView()).centerView(view);
            textView.setTextColor(coinDetailAdapter.getContext().getResources().getColor(17170443));
            return;
        }
        textView.setTextColor(coinDetailAdapter.getContext().getResources().getColor(highlighted ? R.color.lb_nav_yellow : R.color.lg_adapter_detail_item_color));
    }
}
