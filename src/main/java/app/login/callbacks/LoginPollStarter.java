/*
 * Each call sends one scan-login status check: it gathers the device id and a display name, packs
 * the activity's current and previous login codes with a timestamp and equipment type into
 * encrypted parameters, and subscribes a fresh LoginStatusCallback to the request.
 */
package app.login.callbacks;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lornevik.data.Parameter;
import com.lornevik.ui.app.App;
import com.lornevik.ui.login.LoginActivity;

import app.activity.DeviceInfo;
import app.network.ApiClientFactory;
import net.torbeto.IoTransformer;

public final class LoginPollStarter implements io.reactivex.functions.Consumer {
    public final LoginActivity activity;

    public LoginPollStarter(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The emitted value o is not used in the request; every call just starts another request with
     * a new callback.
     */
    @Override
    public final void accept(Object o) {
        String result = "result:" + o;
        LoginStatusCallback callback = new LoginStatusCallback(activity);
        String deviceId = DeviceInfo.getMacAddress(App.getInstance2());
        String title = Settings.Global.getString(App.getInstance2().getContentResolver(), Settings.Global.DEVICE_NAME);
        // Settings may return null or empty for the device name, so Build.DEVICE is the fallback.
        if(TextUtils.isEmpty(title)){
            title = Build.DEVICE;
        }

        String params = new Parameter()
                .setParameter("loginCode", activity.currentToken)
                .setParameter("oldCode", activity.previousToken)
                .setParameter("deviceId", deviceId)
                .setParameter("title", title)
                .setParameter("nowtimeStr", String.valueOf(System.currentTimeMillis()))
                .setParameter("equipment_type", String.valueOf(activity.equipmentType))
                .createParameters("checkScanLoginState", "YOUR_PARAM_KEY", "YOUR_PARAM_IV");

        ApiClientFactory.createService("https://api.tvapp.example/api/")
                .scanLogin(params)
                .compose(IoTransformer.INSTANCE)
                .subscribe(callback);
        // The composite is created lazily; adding the callback lets the activity dispose pending
        // requests together with its other tasks.
        if(activity.disposables == null){
            activity.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        activity.disposables.add(callback);
    }
}
