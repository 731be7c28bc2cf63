/*
 * Load-more callback of the detail list: each call increments the activity's pageNum before
 * loading it, so page 1 leads to page 2.
 */
package app.task.center;

import com.lornevik.ui.personal.task.LGPDetailActivity;

public final class LgpDetailLoadMoreListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
   public final LGPDetailActivity activity;

   public LgpDetailLoadMoreListener(LGPDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      activity.loadPage(++activity.pageNum);
   }
}
