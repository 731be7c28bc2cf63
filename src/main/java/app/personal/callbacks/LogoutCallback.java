/*
 * Completes the unbind request sent by LogoutDialogListener. On success it resets the user info
 * views to fixed resources and "--", clears the stored session, zeroes the shared counter and
 * tells every listener; on failure it toasts the error code and message and logs them. Both paths
 * end the loading state the dialog started.
 */
package app.personal.callbacks;

import app.utils.AppUtils;

import com.lornevik.ui.app.App;
import com.lornevik.ui.personal.UserInfoActivity;

import app.activity.ObservableInt;
import app.activity.UserSession;
import app.utils.TraceLog;
import net.bravelin.ResponseObserver;

import java.util.List;

public class LogoutCallback extends ResponseObserver {
    public final UserInfoActivity activity;
    public LogoutCallback(UserInfoActivity userInfoActivity) {
        super();
        this.activity = userInfoActivity;
    }

    @Override
    public void onSuccess(final Object data) {
        activity.mTvUnbind.setText(2131558438);
        activity.mTvLoginDes.setText(2131558596);
        activity.mTvCoin.setText("--");
        activity.mIvHead.setImageResource(2131165370);
        //清空本地用户信息
        UserSession.UserSessionHolder.INSTANCE.logout();

        //重置计数并通知所有观察者
        ObservableInt counter = ObservableInt.ObservableIntHolder.INSTANCE;
        counter.setValue(0);
        counter.value = 0;
        List<ObservableInt.ObservableIntListener> observers = counter.listeners;
        // Listeners are notified with the new value 0; a null or empty list skips notification.
        if (observers != null && observers.size() > 0) {
            for (ObservableInt.ObservableIntListener observer : counter.listeners) {
                observer.onValueChanged(counter.value);
            }
        }
        activity.hideLoading();
    }
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.hideLoading();
        // The toast is shown on the application context rather than the activity.
        String format = String.format(activity.getString(2131558678), errorCode, errorMsg);
        AppUtils.toast(App.getInstance2(), format);
        TraceLog.logError("解绑失败，错误码：" + errorCode + ",errorMsg:" + errorMsg);
    }

}
