package app.tv.ui.home.newtv;

import app.ui.lock.mvp.contract.BasePresenter;

/**
 * Presenter of the NewTV home screen. The screen loads its data itself (database and preferences),
 * so the presenter only carries the view reference and the subscriptions of BasePresenter.
 */
public class NewTvPresenter extends BasePresenter<Object> {}
