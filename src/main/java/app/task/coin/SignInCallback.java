/*
 * Passes the sign-in outcome to the presenter's view when one is attached. A failure is logged and
 * reported as false with 0 coins. A success reports true with the response's total coin count.
 */
package app.task.coin;

import com.lornevik.net.response.TotalLGPResponse;

import app.utils.TraceLog;

import net.bravelin.ResponseObserver;

public class SignInCallback extends ResponseObserver {
   public final TaskCoinPresenter presenter;

   public SignInCallback(TaskCoinPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(int errorCode, String errorMsg) {
      TraceLog.logError("signIn errorCode:" + errorCode + ",errorMsg:" + errorMsg);
      // The view can be null when nothing is attached, and then the result is dropped with no
      // report.
      if (this.presenter.getView() != null) {
         ((TaskCoinsView) this.presenter.getView()).onSignInResult(false, 0);
      }

   }

   @Override
   public void onSuccess(Object result) {
      TotalLGPResponse response = (TotalLGPResponse) result;
      if (this.presenter.getView() != null) {
         ((TaskCoinsView) this.presenter.getView()).onSignInResult(true, response.totalCoin);
      }

   }
}
