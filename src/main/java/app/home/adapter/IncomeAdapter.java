/*
 * Binds LgpDetail records into income-detail rows showing title, date and a signed coin amount
 * drawn in a gradient. CenterFocusListener keeps the focused row centred. BoundaryKeyListener
 * keeps focus on the last row when DPAD down is pressed there. LoadMoreModule is implemented so
 * the base adapter's load-more support applies to this list.
 */
package app.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.net.response.LgpDetail;
import com.lornevik.ui.widgets.GradientTextView;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public IncomeAdapter(List<LgpDetail> list) {
        super(R.layout.adapter_income_detail, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        LgpDetail lgpDetail = (LgpDetail) obj;
        baseViewHolder.setText(R.id.tv_name, lgpDetail.title);
        baseViewHolder.setText(R.id.tv_date, lgpDetail.date);
        GradientTextView gradientTextView = (GradientTextView) baseViewHolder.getView(R.id.tv_coin);
        // One flag picks both the gradient pair and the sign. A coin value of 50 shows as "+50"
        // with the first pair for income, and "-50" with the second pair otherwise.
        boolean isIncome = lgpDetail.isIncome();
        int[] colors = new int[2];
        if (isIncome) {
            colors[0] = -16783154;
            colors[1] = -669513;
        } else {
            colors[0] = -7276092;
            colors[1] = -11012703;
        }
        gradientTextView.setGradientColor(colors);
        StringBuilder sb = new StringBuilder();
        sb.append(isIncome ? "+" : "-");
        sb.append(lgpDetail.coin);
        gradientTextView.setText(sb.toString());
        // Listeners are recreated on each bind so they refer to this adapter and the current
        // holder.
        baseViewHolder.itemView.setOnFocusChangeListener(new CenterFocusListener(this));
        baseViewHolder.itemView.setOnKeyListener(new BoundaryKeyListener(this, baseViewHolder));
    }
}
