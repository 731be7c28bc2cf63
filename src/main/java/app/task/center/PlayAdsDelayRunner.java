/*
 * Runnable that, when run, sends an empty message with what value 1 to the ad activity's
 * countDownHandler.
 */
package app.task.center;

import com.lornevik.ui.personal.task.PlayAdsActivity;

public final class PlayAdsDelayRunner implements Runnable {
   public final PlayAdsActivity activity;

   public PlayAdsDelayRunner(PlayAdsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.countDownHandler.sendEmptyMessage(1);
   }
}
