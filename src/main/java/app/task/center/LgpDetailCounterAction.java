package app.task.center;

import com.lornevik.ui.personal.task.LGPDetailActivity;

public final class LgpDetailCounterAction implements d.a.a.a.a.d.c {
   public final LGPDetailActivity activity;

   public LgpDetailCounterAction(LGPDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      LGPDetailActivity activity = this.activity;
      activity.loadPage(++activity.pageNum);
   }
}
