/*
 * Presenter for the mining screen, typed on Object, with no behavior beyond BasePresenter's.
 */
package app.home.mining.listeners;

import app.ui.lock.mvp.contract.BasePresenter;

public class MiningPresenter extends BasePresenter<Object> {}
