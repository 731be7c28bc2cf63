package app.belsavik;

import com.lornevik.data.Parameter;
import com.lornevik.ui.app.App;

import app.activity.DeviceInfo;
import app.network.ApiClientFactory;
import app.ui.lock.mvp.contract.BasePresenter;
import net.torbeto.IoTransformer;

/**
 * Presenter for BelsaVikView; each instance creates its own model.
 */
public class BelsaVikPresenter extends BasePresenter<BelsaVikView> {

    /** Host of the v1 coin endpoints (v1/millisecond, v1/boxList). */
    public static final String BASE_URL = "https://ad.taskhost.example/api/";

    public BelsaVikModel model = new BelsaVikModel();

    /**
     * Asks the server for its time in milliseconds; the answer reaches showServerTime.
     */
    public void getTime() {
        ServerTimeCallback callback = new ServerTimeCallback(this);
        String params = new Parameter().createParameters("getTime", "YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET");
        ApiClientFactory.createService(BASE_URL).getServerTime(params)
                .compose(IoTransformer.INSTANCE).subscribe(callback);
        addDisposable(callback);
    }

    /**
     * Asks for one page (1-based, 20 rows) of this device's coin records; the rows reach
     * showCoinDetails, a failure showError.
     */
    public void getCoinDetail(int page) {
        CoinDetailCallback callback = new CoinDetailCallback(this);
        String params = new Parameter()
                .setParameter("mac", DeviceInfo.getMacAddress(App.getInstance2()))
                .setParameter("page", String.valueOf(page))
                .setParameter("limit", String.valueOf(20))
                .createParameters("getCoinDetail", "YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET");
        ApiClientFactory.createService(BASE_URL).getBelsaVikDetails(params)
                .compose(IoTransformer.INSTANCE).subscribe(callback);
        addDisposable(callback);
    }
}
