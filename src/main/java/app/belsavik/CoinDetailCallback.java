/*
 * Delivers the result of a coin detail request to the presenter's current view. A successful
 * result is cast to a list of BelsaVikDetail and passed to showCoinDetails, and a failure's code
 * and message go to showError.
 */
package app.belsavik;

import com.lornevik.net.response.BelsaVikDetail;
import net.bravelin.ResponseObserver;

import java.util.List;

public class CoinDetailCallback extends ResponseObserver {

    public final BelsaVikPresenter presenter;

    public CoinDetailCallback(BelsaVikPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List<BelsaVikDetail> coinDetails = (List<BelsaVikDetail>) data;
        // The view is read at delivery time, and when the presenter has none the result is
        // dropped.
        if (presenter.getView() != null) {
            ((BelsaVikView) presenter.getView()).showCoinDetails(coinDetails);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (presenter.getView() != null) {
            ((BelsaVikView) presenter.getView()).showError(errorCode, errorMsg);
        }
    }
}
