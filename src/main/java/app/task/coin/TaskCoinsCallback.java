/*
 * Passes the coin task response to the presenter's view when one is attached. On failure the view
 * receives null instead of a response, so its handler has to accept null, and the error is then
 * logged.
 */
package app.task.coin;

import com.lornevik.net.response.TaskCoinResponse;

import app.utils.TraceLog;

import net.bravelin.ResponseObserver;

public class TaskCoinsCallback extends ResponseObserver {
   public final TaskCoinPresenter presenter;

   public TaskCoinsCallback(TaskCoinPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(int errorCode, String errorMsg) {
      if (this.presenter.getView() != null) {
         ((TaskCoinsView) this.presenter.getView()).onTaskCoinsResult(null);
      }

      TraceLog.logError("getTaskCoins errorCode:" + errorCode + ",errorMsg:" + errorMsg);
   }

   @Override
   public void onSuccess(Object result) {
      TaskCoinResponse response = (TaskCoinResponse) result;
      if (this.presenter.getView() != null) {
         ((TaskCoinsView) this.presenter.getView()).onTaskCoinsResult(response);
      }

   }
}
