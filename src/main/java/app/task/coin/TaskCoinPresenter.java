/*
 * Presenter for TaskCoinsView, holding one TaskCoinModel created along with it.
 */
package app.task.coin;

import app.ui.lock.mvp.contract.BasePresenter;

public class TaskCoinPresenter extends BasePresenter<TaskCoinsView> {
   public TaskCoinModel model = new TaskCoinModel();
}
