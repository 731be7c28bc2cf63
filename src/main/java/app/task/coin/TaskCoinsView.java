/*
 * View contract: sign-in outcome with coin total, coin task response (null on failure), message
 * ids.
 */
package app.task.coin;

import com.lornevik.net.response.TaskCoinResponse;

import app.ui.lock.mvp.contract.BaseView;

public interface TaskCoinsView extends BaseView {
   void onSignInResult(boolean success, int coins);

   void onTaskCoinsResult(TaskCoinResponse list);

   void showMessage(int messageId);
}
