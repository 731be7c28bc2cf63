/*
 * Answers the unbind confirmation dialog. Confirming shows loading and sends an encrypted logout
 * request for the stored user id, with LogoutCallback handling the reply and ending the loading;
 * cancelling passes this listener to GrayTipBinder.
 */
package app.personal.callbacks;

import com.lornevik.data.Parameter;
import com.lornevik.ui.personal.UserInfoActivity;
import com.lornevik.ui.widgets.dialog.GrayTipDialog;

import app.activity.UserSession;
import app.manage.ui.GrayTipBinder;
import app.network.ApiClientFactory;
import net.torbeto.IoTransformer;
import net.torbeto.RetryConfig;

public final class LogoutDialogListener implements GrayTipDialog.ActionCallback {
    public final UserInfoActivity activity;

    public LogoutDialogListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onCancel() {
        GrayTipBinder.bind(this);
    }

    @Override
    public final void onConfirm() {
        activity.showLoading();
        //解绑
        LogoutCallback callback = new LogoutCallback(activity);
        String userId = UserSession.UserSessionHolder.INSTANCE.getUserId();
        String params = new Parameter().setParameter("customer_id", userId)
                .createParameters("logout", "YOUR_PARAM_KEY", "YOUR_PARAM_IV");

        // retryWhen is applied to the request itself, so a failure resubscribes it under
        // RetryConfig and LogoutCallback only sees errors that are not retried.
        ApiClientFactory.createService("https://api.tvapp.example/api/")
                .logout(params)
                .retryWhen(new RetryConfig(3_000, 3, "logout"))
                .compose(IoTransformer.INSTANCE)
                .subscribe(callback);
        // The callback joins the activity's disposables, created lazily, so it can be disposed
        // with them.
        if (activity.disposables == null) {
            activity.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        activity.disposables.add(callback);
    }
}
