package app.belsavik;

import app.ui.lock.mvp.contract.BasePresenter;

/**
 * Presenter for BelsaVikView; each instance creates its own model.
 */
public class BelsaVikPresenter extends BasePresenter<BelsaVikView> {

    public BelsaVikModel model = new BelsaVikModel();
}
