/*
 * Handles a load-more request by advancing the activity's page counter and then fetching coin
 * details.
 */
package app.belsavik;

import com.lornevik.ui.third.BelsaVikDetailActivity;

public final class LoadMoreListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final BelsaVikDetailActivity activity;

    @Override
    public final void onLoadMore() {
        // The page is incremented first so that loadCoinDetail reads the next page number.
        activity.page++;
        activity.loadCoinDetail();
    }

    public LoadMoreListener(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }
}
