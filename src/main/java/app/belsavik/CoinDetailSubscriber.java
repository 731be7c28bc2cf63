/*
 * Turns a list of BelsaVikEntity records into BelsaVikDetail rows, appends them to the activity's
 * adapter and refreshes it, then calls loadData on the activity.
 */
package app.belsavik;

import com.lornevik.db.entity.BelsaVikEntity;
import com.lornevik.net.response.BelsaVikDetail;
import com.lornevik.ui.third.BelsaVikDetailActivity;
import net.bravelin.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailSubscriber extends SimpleObserver {

    public final BelsaVikDetailActivity activity;

    public CoinDetailSubscriber(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        List<BelsaVikEntity> list = (List<BelsaVikEntity>) t;
        List<BelsaVikDetail> data = new ArrayList<>();
        // A null or empty list yields an empty data list, which is still added before the loading
        // state is shown.
        if (list != null && list.size() > 0) {
            String type = activity.getString(2131558675);
            for (BelsaVikEntity entity : list) {
                int rt = entity.reason_type;
                // A reason_type of 1 picks one string resource, and every other value picks the
                // other. The raw reason_type is also kept in the row.
                String reason = activity.getString(rt == 1 ? 2131558450 : 2131558602);
                BelsaVikDetail detail = new BelsaVikDetail(type, entity.integral, entity.reason_type, reason);
                data.add(detail);
            }
        }
        activity.adapter.addData(data);
        activity.adapter.notifyDataSetChanged();
        if (data.size() == 0) {
            activity.showLoading();
        }
        activity.loadData();
    }
}
