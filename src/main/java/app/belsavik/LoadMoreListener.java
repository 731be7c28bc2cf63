package app.belsavik;

import com.lornevik.ui.third.BelsaVikDetailActivity;

public final class LoadMoreListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final BelsaVikDetailActivity activity;

    @Override
    public final void onLoadMore() {
        BelsaVikDetailActivity activity0 = activity;
        activity0.page++;
        activity0.loadCoinDetail();
    }

    public LoadMoreListener(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }
}
