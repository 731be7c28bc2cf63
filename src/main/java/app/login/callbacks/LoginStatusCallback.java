/*
 * Handles each scan-login status reply from LoginPollStarter's requests and drives the login
 * screen from it. While the activity is refreshing, a changed login code resets the countdown and
 * handler messages and regenerates the QR image through QrcodeSource and QrcodeImageConsumer.
 * Status 2 shows the scanned layout, and status 1 stops polling, stores the user and finishes the
 * activity with the user details as its result.
 */
package app.login.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.utils.AppUtils;

import app.activity.UserSession;
import app.utils.DataNotifier;
import app.utils.TraceLog;

import com.common.data.BaseObservableData;
import com.lornevik.net.response.LoginResponse;
import com.lornevik.ui.login.LoginActivity;

import net.torbeto.IoTransformer;
import net.bravelin.ResponseObserver;

public class LoginStatusCallback extends ResponseObserver {
    public final LoginActivity activity;

    public LoginStatusCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        final LoginResponse response = (LoginResponse) obj;
        // This return also skips hiding the progress bar, so it stays visible until a reply passes
        // this check.
        if(response.status == 2 && TextUtils.isEmpty(activity.currentToken)){
            //已扫码但当前还没有登录码时不处理
            return;
        }
        if(activity.mPb != null)
            activity.mPb.setVisibility(View.GONE);
        // When refreshing is false nothing below runs, so a reply only hides the progress bar.
        if(activity.refreshing){
            response.toString();
            String loginCode = response.loginCode;
            //登录码有变化时刷新二维码
            if(!TextUtils.equals(activity.currentToken, loginCode)){
                activity.currentToken = loginCode;
                activity.bindUrl = response.downloadApkUrl;
                if (!TextUtils.isEmpty(loginCode)){
                    String code = activity.currentToken;
                    String bindUrl = activity.bindUrl;
                    int notifierState = DataNotifier.DEFAULT_VALUE;
                    DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(60, bindUrl));
                    // Disabling refresh makes LoginKeyListener swallow left presses; status 2
                    // below enables the button again.
                    activity.mBtRefresh.setEnabled(false);
                    if (!activity.mBtHowBind.hasFocus()) {
                        activity.focusView(activity.mBtHowBind);
                    }
                    // Countdown and button suffix both start from 60, matching the value sent to
                    // DataNotifier; message 2 is removed before being sent, so only one is ever
                    // pending.
                    activity.countdown = 60;
                    String countdown = String.format(" (%d)", Integer.valueOf(60));
                    activity.mBtRefresh.setText(activity.getString(2131558627) + countdown);
                    activity.handler.removeMessages(2);
                    activity.handler.sendEmptyMessageDelayed(2, 1000L);
                    activity.mLayoutScaned.setVisibility(View.GONE);
                    activity.mLayoutInvalid.setVisibility(View.GONE);
                    // Message 1 is rescheduled to 120000 ms, that is two minutes after the latest
                    // new code.
                    activity.handler.removeMessages(1);
                    activity.handler.sendEmptyMessageDelayed(1, 120000L);
                    //生成带加密登录码的二维码地址
                    String encryptedCode = AppUtils.aesEncrypt(code, "YOUR_PARAM_KEY", "YOUR_PARAM_IV");
                    // The text is bindUrl plus ?loginCode= and the encrypted code, e.g.
                    // B?loginCode=X for bindUrl B and encrypted code X.
                    String qrcodeUrl = new StringBuilder(bindUrl).append("?loginCode=").append(encryptedCode).toString();
                    QrcodeSource source = new QrcodeSource(activity, qrcodeUrl);
                    // QR rendering runs through IoTransformer, and the resulting task joins the
                    // activity's disposables so it can be disposed with the others.
                    io.reactivex.disposables.Disposable task = io.reactivex.Observable.create(source).compose(IoTransformer.INSTANCE)
                            .subscribe(new QrcodeImageConsumer(activity));
                    if (activity.disposables == null) {
                        activity.disposables = new io.reactivex.disposables.CompositeDisposable();
                    }
                    activity.disposables.add(task);
                }

            }
            switch (response.status){
                case 2:
                    activity.mLayoutInvalid.setVisibility(View.GONE);
                    // A scanned code lets the user refresh at once: message 2 is cancelled and the
                    // button loses its countdown suffix.
                    activity.mLayoutScaned.setVisibility(View.VISIBLE);
                    activity.handler.removeMessages(2);
                    activity.mBtRefresh.setEnabled(true);
                    activity.mBtRefresh.setText(activity.getString(2131558627));
                    break;
                case 1:
                    //停止轮询
                    activity.stopPolling();
                    //保存登录状态
                    String userId = String.valueOf(response.customer_id);
                    // Only a positive customer_id counts as a login; otherwise polling has already
                    // stopped and the error is only logged, leaving the activity open.
                    if(response.customer_id > 0){
                        String userName = response.email;
                        String timestamp = response.nowtimeStr;
                        String nickName = response.name;
                        String headPortrait = response.image;
                        UserSession.UserSessionHolder.INSTANCE.saveUser(userId, userName, timestamp,nickName, headPortrait);
                        Intent intent = new Intent();
                        intent.putExtra("userName", response.email);
                        intent.putExtra("userId", userId);
                        intent.putExtra("timestamp", response.nowtimeStr);
                        intent.putExtra("nickName", response.name);
                        intent.putExtra("headPortrait", response.image);
                        activity.setResult(Activity.RESULT_OK, intent);
                        if(activity.showOnStart) AppUtils.toast(activity, 2131558447);
                        activity.finish();
                    }else{
                        TraceLog.logError("customerId<0");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        TraceLog.logError("checkScanLoginState errorCode:" + errorCode + ",errorMsg:" + errorMsg);

    }
}
