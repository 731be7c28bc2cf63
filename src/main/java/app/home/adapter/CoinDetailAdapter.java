/*
 * Renders coin history entries in view_coin_detail rows, showing the description, the time and a
 * signed, coloured coin amount. Each row also gets a focus listener and a key listener.
 * LoadMoreModule turns on the base adapter library's load-more support for this list.
 */
package app.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.net.response.BelsaVikDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class CoinDetailAdapter extends BaseQuickAdapter implements LoadMoreModule {

    public CoinDetailAdapter(List<BelsaVikDetail> data) {
        super(R.layout.view_coin_detail, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object adapterItem) {
        BelsaVikDetail item = (BelsaVikDetail) adapterItem;

        helper.setText(R.id.tv_task_name, item.desc);
        helper.setText(R.id.tv_time, item.timeStr);

        TextView coinTxt = (TextView) helper.getView(R.id.tv_coin);
        // Expenses show in blue with a minus sign, income in yellow with a plus sign; for example,
        // an expense of coin 20 shows "-20".
        boolean isExpenses = item.isExpenses();
        coinTxt.setTextColor(getContext().getResources().getColor(isExpenses ? R.color.coin_blue : R.color.coin_yellow));
        coinTxt.setText((isExpenses ? "-" : "+") + item.coin);

        // The focus listener receives this row's isExpenses value, so a recycled row never keeps
        // the previous item's value.
        helper.itemView.setOnFocusChangeListener(new TextColorFocusListener(this, coinTxt, isExpenses));

        helper.itemView.setOnKeyListener(new VerticalEdgeKeyListener(this, helper));
    }
}
