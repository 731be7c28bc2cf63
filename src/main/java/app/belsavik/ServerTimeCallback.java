/*
 * Passes the server time in milliseconds from a successful time request to the view's
 * showServerTime. Failures are only logged and never reach the view.
 */
package app.belsavik;

import com.lornevik.net.response.TimeResponse;
import app.utils.TraceLog;
import net.bravelin.ResponseObserver;

public class ServerTimeCallback extends ResponseObserver {

    public final BelsaVikPresenter presenter;

    public ServerTimeCallback(BelsaVikPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        TimeResponse response = (TimeResponse) data;
        // Nothing is delivered when the response is null or the presenter has no view.
        if (response != null && presenter.getView() != null) {
            ((BelsaVikView) presenter.getView()).showServerTime(response.msec);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        TraceLog.logError("getTime failed errorCode:"+errorCode+",errorMsg:"+errorMsg);
    }
}
