/*
 * Click listener that reloads the detail activity's current page by passing the activity's own
 * pageNum back to its loadPage method.
 */
package app.task.center;

import android.view.View;

import com.lornevik.ui.personal.task.LGPDetailActivity;

public final class LgpDetailClickListener implements View.OnClickListener {
   public final LGPDetailActivity activity;

   public LgpDetailClickListener(LGPDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.loadPage(activity.pageNum);
   }
}
