/*
 * On click, calls loadCoinDetail on the activity again without changing its page counter, unlike
 * the load-more listener.
 */
package app.belsavik;

import android.view.View;

import com.lornevik.ui.third.BelsaVikDetailActivity;

public final class ReloadClickListener implements View.OnClickListener {
    public final BelsaVikDetailActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.loadCoinDetail();
    }

    public ReloadClickListener(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }
}
