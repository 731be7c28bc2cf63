/*
 * Callbacks through which a presenter hands the screen the server time, a list of coin detail
 * rows, or an error code and message.
 */
package app.belsavik;

import com.lornevik.net.response.BelsaVikDetail;
import app.ui.lock.mvp.contract.BaseView;

import java.util.List;

public interface BelsaVikView extends BaseView {
    void showServerTime(long serverTime);

    void showCoinDetails(List<BelsaVikDetail> list);

    void showError(int code, String msg);
}
