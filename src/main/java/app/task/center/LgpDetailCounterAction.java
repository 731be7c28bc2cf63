package app.task.center;

import com.lornevik.ui.personal.task.LGPDetailActivity;

public final class LgpDetailCounterAction implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
   public final LGPDetailActivity activity;

   public LgpDetailCounterAction(LGPDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      LGPDetailActivity activity = this.activity;
      activity.loadPage(++activity.pageNum);
   }
}
