package app.belsavik;

import com.lornevik.ui.third.BelsaVikDetailActivity;

public final class LoadMoreListener implements d.a.a.a.a.d.c {
    public final BelsaVikDetailActivity activity;

    @Override
    public final void a() {
        BelsaVikDetailActivity activity0 = activity;
        activity0.page++;
        activity0.loadCoinDetail();
    }

    public LoadMoreListener(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }
}
