/*
 * Handles the rule request for the rule activity. Failures are only logged. A non-null response
 * has its HTML description rendered into the rule text view and is then stored under the key
 * "lgp_rule" by an insert task run on the RxJava IO scheduler, whose outcome goes to a
 * LockIdObserver.
 */
package app.task.coin;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.lornevik.net.response.LgpRuleResponse;
import com.lornevik.ui.personal.task.center.LgpRuleActivity;

import app.db.task.LockIdObserver;
import app.db.task.TextInsertTask;
import app.utils.TraceLog;

import net.bravelin.ResponseObserver;

import io.reactivex.Scheduler;

import java.util.Objects;

public class LgpRuleCallback extends ResponseObserver {
   public final LgpRuleActivity activity;

   public LgpRuleCallback(LgpRuleActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(int errorCode, String errorMsg) {
      TraceLog.logError("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
   }

   @Override
   public void onSuccess(Object result) {
      LgpRuleResponse response = (LgpRuleResponse) result;
      if (response != null) {
         String description = response.description;
         Objects.requireNonNull(activity);
         // An empty or null description leaves the text view as it was, but the insert below still
         // runs with that value.
         if (!TextUtils.isEmpty(description)) {
            Spanned spanned = Html.fromHtml(description);
            activity.mTvRule.setText(spanned);
         }

         TextInsertTask insertTask = new TextInsertTask("lgp_rule", description);
         io.reactivex.Observable observable = io.reactivex.Observable.create(insertTask);
         Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
         // Subscribing and observing on the IO scheduler keeps the insert off the main thread.
         observable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new LockIdObserver());
      }

   }
}
