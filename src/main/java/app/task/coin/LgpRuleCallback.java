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

import i.a.m_2;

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
         response.toString();
         String description = response.description;
         LgpRuleActivity activity = this.activity;
         Objects.requireNonNull(activity);
         if (!TextUtils.isEmpty(description)) {
            Spanned spanned = Html.fromHtml(description);
            activity.mTvRule.setText(spanned);
         }

         TextInsertTask insertTask = new TextInsertTask("lgp_rule", description);
         i.a.g_2 observable = new i.a.t.e.b.d_2<>(insertTask);
         m_2 scheduler = i.a.v.a.b_3;
         observable.j(scheduler).f(scheduler).a(new LockIdObserver());
      }

   }
}
