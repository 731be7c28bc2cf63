/*
 * Drives the task-center screen: the coin balance plus four earning entries (sign in, watch ads,
 * install apps, go to mall), whose rewards come from a getTaskCoins response. initPresenter
 * registers with the DataNotifier and the ObservableInt coin holder, then posts events 772 and
 * 771. update starts loadTaskCoins on event 47 or 770, or on a successful 774 login check that
 * reports no login elsewhere. Results reach onTaskCoinsResult and onSignInResult, which keep the
 * response in taskCoinResponse. The click handlers read that field to choose between signing in,
 * playing ads, launching the mall app or downloading it, and onDestroy unregisters both listeners.
 */
package com.lornevik.ui.personal.task.center;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.data.AdsTask;
import com.lornevik.data.LoginStateCheckResult;
import com.lornevik.data.Parameter;
import com.lornevik.net.response.TaskCoinResponse;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.mvp.base.BaseMvpActivity;
import com.lornevik.ui.personal.RechargeActivity;
import com.lornevik.ui.personal.task.LGPDetailActivity;
import com.lornevik.ui.personal.task.PlayAdsActivity;
import com.lornevik.ui.personal.task.center.apptask.DownloadAppActivity;
import com.lornevik.ui.widgets.dialog.GrayTipDialog;

import net.torbeto.IoTransformer;
import net.torbeto.RetryConfig;
import net.zendezo.DownloadManager;
import app.utils.DataNotifier;
import app.utils.TraceLog;
import app.network.ApiClientFactory;
import app.ui.lock.mvp.contract.BasePresenter;
import app.task.coin.SignInCallback;
import app.task.coin.TaskCoinPresenter;
import app.task.coin.TaskCoinsCallback;
import app.task.coin.TaskCoinsView;
import app.task.coin.TaskInstallAction;
import app.activity.AppPackageUtils;
import app.activity.DeviceInfo;
import app.activity.ListenerUtils;
import app.activity.ObservableInt;
import app.activity.UserSession;

import java.util.Observable;
import java.util.Observer;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseMvpActivity implements TaskCoinsView, View.OnFocusChangeListener,
        Observer, ObservableInt.ObservableIntListener {

    @BindView(R.id.root)
    public ConstraintLayout mRoot;

    @BindView(R.id.tv_coin)
    public TextView mTvCoin;

    @BindView(R.id.layout_sign_in)
    public ConstraintLayout mLayoutSignIn;
    @BindView(R.id.tv_sign_in)
    public TextView mTvSignIn;
    @BindView(R.id.tv_sign_des)
    public TextView mTvSignDes;
    @BindView(R.id.tv_sign_in_coin)
    public TextView mTvSignInCoin;

    @BindView(R.id.layout_watch_ads)
    public ConstraintLayout mLayoutWatchAds;

    @BindView(R.id.layout_install_apps)
    public ConstraintLayout mLayoutInstallApps;

    @BindView(R.id.layout_go_mall)
    public ConstraintLayout mLayoutGoMall;

    @BindView(R.id.tv_watch_ads_coin)
    public TextView mTvWatchAdsCoin;

    @BindView(R.id.tv_app_coin)
    public TextView mTvAppCoin;

    @BindView(R.id.layout_sign_coin)
    public RelativeLayout mLayoutSignCoin;

    @BindView(R.id.layout_ads_coin)
    public RelativeLayout mLayoutAdsCoin;

    @BindView(R.id.layout_app_coin)
    public RelativeLayout mLayoutAppCoin;

    @BindView(R.id.layout_mall_coin)
    public RelativeLayout mLayoutMallCoin;

    @BindView(R.id.tv_mall_coin)
    public TextView mTvMallCoin;

    @BindView(R.id.tv_ads_des)
    public TextView mTvAdsDes;

    @BindView(R.id.tv_app_des)
    public TextView mTvAppDes;

    @BindView(R.id.tv_mall_des)
    public TextView mTvMallDes;

    /**
     * Null until a task-coin result or a successful sign-in sets it. A signCoin of -1 in it marks
     * the sign-in as done, and onClick checks for that before sending another sign-in request.
     */
    public TaskCoinResponse taskCoinResponse = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Registering first means update is already listening when the events below are posted.
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);

        // true goes through toggleLoading; the loader is hidden again in onTaskCoinsResult,
        // onSignInResult or a failed 774 check.
        setLoading(true);
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(772));

        // 监听当前用户币值变更
        ObservableInt.ObservableIntHolder.INSTANCE.addListener(this);
        // Seeds the balance text from the holder's current value; later changes arrive through
        // onValueChanged.
        mTvCoin.setText(ObservableInt.ObservableIntHolder.INSTANCE.getValueString());
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(771));
    }

    @Override
    public void initData() {
        // All four entries share this focus listener, and onFocusChange picks the view to scale by
        // id.
        mTvSignIn.setOnFocusChangeListener(this);
        mLayoutWatchAds.setOnFocusChangeListener(this);
        mLayoutInstallApps.setOnFocusChangeListener(this);
        mLayoutGoMall.setOnFocusChangeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskCoinPresenter();
    }

    /**
     * Does nothing when the session has no user id. Otherwise the callback is added to the
     * presenter's disposables after subscribing, so it can be disposed together with the
     * presenter's other requests.
     */
    public final void loadTaskCoins() {
        String uid = UserSession.UserSessionHolder.INSTANCE.getUserId();
        TaskCoinPresenter taskCoinPresenter = (TaskCoinPresenter) presenter;
        if (!TextUtils.isEmpty(uid)) {
            showLoading();
            TaskCoinsCallback taskCoinsCallback = new TaskCoinsCallback(taskCoinPresenter);
            // group and policy are sent as empty strings; the package name identifies this app to
            // the task service.
            String params = new Parameter().setParameter("uid", uid)
                    .setParameter("package", App.getInstance2().getPackageName())
                    .setParameter("group", "").setParameter("policy", "")
                    .createParameters("getTaskCoins", "YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET");
            ApiClientFactory.createService("https://ad.taskhost.example/api/").getTaskCoins(params)
                    .retryWhen(new RetryConfig(1500, 5, "getTaskCoins")).compose(IoTransformer.INSTANCE).subscribe(taskCoinsCallback);
            taskCoinPresenter.addDisposable(taskCoinsCallback);
        }
    }

    /**
     * Gain and loss pass mirrored values (1 to 1.05, and 1.05 back to 1) with the same 300L
     * duration, so a focus loss undoes the focus gain.
     */
    public final void animateFocus(boolean hasFocus, View v) {
        if (hasFocus) {
            AppUtils.scaleView(v,
                    1f, 1.05f, 1f, 1.05f, 300L);
        } else {
            AppUtils.scaleView(v,
                    1.05f, 1f, 1.05f, 1f, 300L);
        }
    }

    /**
     * true calls toggleLoading, while false calls hideLoading.
     */
    public final void setLoading(boolean toLoad) {
        if (toLoad) {
            toggleLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Title and tip are resolved from the application resources, and actionCallback receives the
     * user's confirm or cancel.
     */
    public final void showTipDialog(int titleId, int tipId, boolean cancelFocusFirst,
            GrayTipDialog.ActionCallback actionCallback) {

        GrayTipDialog grayTipDialog = new GrayTipDialog(mRoot, actionCallback);
        grayTipDialog.title = App.getInstance2().getResources().getString(titleId);
        grayTipDialog.tip = App.getInstance2().getResources().getString(tipId);
        grayTipDialog.cancelFocusFirst = cancelFocusFirst;
        grayTipDialog.showDialogFragment(getSupportFragmentManager(), grayTipDialog.TAG);
    }

    /**
     * Shows the holder's new balance as plain integer text.
     */
    @Override
    public void onValueChanged(int value) {
        mTvCoin.setText(String.valueOf(value));
    }


    @Override
    public void onTaskCoinsResult(TaskCoinResponse response) {
        // The loader is hidden before the null check, so a null response still ends loading.
        setLoading(false);
        if (response == null) {
            return;
        }

        taskCoinResponse = response;

        // Each reward line follows one rule: a value above 0 shows its badge with "+value", and 0,
        // a negative value or a missing sub-object hides it. For example, signCoin 5.0f shows
        // "+5.0", while 0 hides the badge and shows sign_in_already.
        float signCoin = response.signCoin;
        if (signCoin > 0) {
            mLayoutSignCoin.setVisibility(View.VISIBLE);
            mTvSignInCoin.setText("+" + signCoin);
        } else {
            mLayoutSignCoin.setVisibility(View.GONE);
            mTvSignIn.setText(R.string.sign_in_already);
        }

        // A missing adScore maps to -1, so it takes the hidden branch and shows watch_ads_nothing.
        float watchAdsCoin = response.adScore != null ? response.adScore.watchAdsCoin : -1;
        if (watchAdsCoin > 0) {
            mLayoutAdsCoin.setVisibility(View.VISIBLE);
            mTvWatchAdsCoin.setText("+" + watchAdsCoin);
            // The count is formatted from the float, so 5.0f fills the template as "5.0".
            mTvAdsDes.setText(String.format(getString(R.string.watch_ads_count), String.valueOf(watchAdsCoin)));
        } else {
            mTvAdsDes.setText(R.string.watch_ads_nothing);
            mLayoutAdsCoin.setVisibility(View.GONE);
        }

        float appCoin = response.installAppCoin;
        if (appCoin > 0) {
            mLayoutAppCoin.setVisibility(View.VISIBLE);
            mTvAppCoin.setText("+" + appCoin);
            mTvAppDes.setText(String.format(getString(R.string.app_count), String.valueOf(appCoin)));
        } else {
            mTvAppDes.setText(R.string.app_nothing);
            mLayoutAppCoin.setVisibility(View.GONE);
        }

        // A missing store object likewise maps to -1 and shows mall_nothing.
        float mallCoin = response.store != null ? response.store.coin : -1;
        if (mallCoin > 0) {
            mLayoutMallCoin.setVisibility(View.VISIBLE);
            mTvMallCoin.setText("+" + mallCoin);
            mTvMallDes.setText(String.format(getString(R.string.mall_count), String.valueOf(mallCoin)));
        } else {
            mTvMallDes.setText(R.string.mall_nothing);
            mLayoutMallCoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignInResult(boolean result, int coin) {
        setLoading(false);
        if (result) {

            if (taskCoinResponse == null) {
                taskCoinResponse = new TaskCoinResponse();
            }
            taskCoinResponse.signCoin = -1;

            ObservableInt.ObservableIntHolder.INSTANCE.setValue(coin);
            mTvCoin.setText(String.valueOf(coin));
            mTvSignIn.setText(R.string.sign_in_already);

            // The badge fades to alpha 0 over 500 ms but stays VISIBLE, unlike the GONE used in
            // onTaskCoinsResult.
            mLayoutSignCoin.animate().alpha(0f).setDuration(500).start();

            // Event 771 is posted again after a sign-in, as at startup.
            DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(771));

        } else {
            AppUtils.toast(this, R.string.try_again);
        }

    }


    @OnClick({R.id.tv_recharge, R.id.tv_detail, R.id.tv_rule_entry, R.id.layout_watch_ads,
            R.id.tv_sign_in, R.id.layout_install_apps, R.id.layout_go_mall})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_sign_in:
                // A null response still lets the request through; only signCoin == -1 blocks it. A
                // missing user id silently does nothing.
                if (taskCoinResponse == null || taskCoinResponse.signCoin != -1) {
                    String uid = UserSession.UserSessionHolder.INSTANCE.getUserId();
                    TaskCoinPresenter taskCoinPresenter = (TaskCoinPresenter) presenter;
                    if (!TextUtils.isEmpty(uid)) {
                        setLoading(true);
                        SignInCallback signInCallback = new SignInCallback(taskCoinPresenter);
                        // The device id is sent as the "union" parameter together with the user
                        // id.
                        String union = DeviceInfo.getDeviceId(App.getInstance2());
                        String params = new Parameter().setParameter("uid", uid).setParameter("union", union)
                                .createParameters("signIn", "YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET");
                        ApiClientFactory.createService("https://ad.taskhost.example/api/").checkIn(params)
                                .retryWhen(new RetryConfig(1500, 5, "signIn")).compose(IoTransformer.INSTANCE).subscribe(signInCallback);
                        taskCoinPresenter.addDisposable(signInCallback);
                    }

                } else {
                    AppUtils.toast(this, R.string.already_signed_in);
                }
                break;

            case R.id.tv_recharge:
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rechargeIntent);
                break;

            case R.id.tv_rule_entry:
                Intent ruleIntent = new Intent(this, LgpRuleActivity.class);
                ruleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ruleIntent);
                break;

            case R.id.tv_detail:
                Intent lgpDetailIntent = new Intent(this, LGPDetailActivity.class);
                lgpDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lgpDetailIntent);
                break;
            case R.id.layout_watch_ads:
                // A null response and a missing or empty ad URL both show no_ads and return.
                // Otherwise the order id, URL, score and duration are packed into an AdsTask,
                // which is passed as extra "data".
                if (taskCoinResponse == null) {
                    AppUtils.toast(this, R.string.no_ads);
                    return;
                }
                TaskCoinResponse.AdScoreBean adScoreBean = taskCoinResponse.adScore;
                if (adScoreBean == null || TextUtils.isEmpty(adScoreBean.url)) {
                    AppUtils.toast(this, R.string.no_ads);
                    return;
                }

                AdsTask adsTask = new AdsTask(adScoreBean.orderId, adScoreBean.url,
                        adScoreBean.score, adScoreBean.duration);
                Intent adsIntent = new Intent(this, PlayAdsActivity.class);
                adsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adsIntent.putExtra("data", adsTask);
                startActivity(adsIntent);
                break;
            case R.id.layout_install_apps:
                Intent appsIntent = new Intent(this, DownloadAppActivity.class);
                appsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appsIntent);
                break;

            case R.id.layout_go_mall:
                // Order of checks: an installed store app is launched; failing that, an empty link
                // logs a warning and shows no_app; a link already in the DownloadManager tasks
                // shows app_downloading; otherwise a confirmation dialog hands the link to
                // TaskInstallAction.
                if (taskCoinResponse == null || taskCoinResponse.store == null) {
                    AppUtils.toast(this, R.string.no_app);
                    return;
                }
                final String link = taskCoinResponse.store.link;
                final String packageName = taskCoinResponse.store.packageName;
                if (!TextUtils.isEmpty(packageName)
                        && AppPackageUtils.isAppInstalled(App.getInstance2(), packageName)) {
                    // A false result from launchApp shows no_support instead.
                    boolean lauchResult = AppPackageUtils.launchApp(App.getInstance2(), packageName);
                    if (!lauchResult) {
                        AppUtils.toast(this, R.string.no_support);
                    }

                } else {
                    if (TextUtils.isEmpty(link)) {
                        TraceLog.logWarning("商城app下载链接为null");
                        AppUtils.toast(this, R.string.no_app);
                        return;
                    } else {
                        if (DownloadManager.InstanceHolder.instance.tasks.containsKey(link)) {
                            AppUtils.toast(this, R.string.app_downloading);
                        } else {
                            int titleId = R.string.tip;
                            int tipId = R.string.download_app_tip;
                            showTipDialog(titleId, tipId, false, new TaskInstallAction(this, link));
                        }
                    }
                }
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed because the holders are singletons that would otherwise keep
        // calling this destroyed activity.
        hideLoading();
        ObservableInt.ObservableIntHolder.INSTANCE.removeListener(this);
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // For sign-in, the container mLayoutSignIn is scaled rather than the focused tv_sign_in,
        // while the other entries scale their own view. Each case also sets the matching
        // description's selected state to follow focus.
        switch (v.getId()) {
            case R.id.tv_sign_in:
                animateFocus(hasFocus, mLayoutSignIn);
                mTvSignDes.setSelected(hasFocus);
                break;

            case R.id.layout_watch_ads:
                animateFocus(hasFocus, mLayoutWatchAds);
                mTvAdsDes.setSelected(hasFocus);
                break;

            case R.id.layout_install_apps:
                animateFocus(hasFocus, v);
                mTvAppDes.setSelected(hasFocus);
                break;

            case R.id.layout_go_mall:
                animateFocus(hasFocus, v);
                mTvMallDes.setSelected(hasFocus);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are not BaseObservableData are ignored. Event 774 carries a
        // LoginStateCheckResult: if the request succeeded, a login elsewhere finishes the screen
        // and anything else reloads. A failed request hides the loader and offers a retry dialog.
        if (arg instanceof BaseObservableData) {
            BaseObservableData base = (BaseObservableData) arg;

            switch (base.getType()) {
                case 47:
                case 770:
                    loadTaskCoins();
                    break;

                case 774:
                    LoginStateCheckResult result = ((LoginStateCheckResult) base.getData());
                    result.toString();
                    if (result.requestSucceed) {
                        if (result.otherPlaceLogin) {
                            finish();
                        } else {
                            loadTaskCoins();
                        }
                    } else {
                        setLoading(false);
                        showTipDialog(R.string.tip,
                                R.string.get_task_coins_failed, false, new GrayTipDialog.ActionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirm repeats the startup step, turning the loader on
                                        // and posting 772 again; cancel closes the screen.
                                        setLoading(true);
                                        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(772));
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                    }
                    break;
            }
        }
    }

    @Override
    public void showMessage(int messageId) {
        ListenerUtils.showMessage(this, messageId);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start this
     * screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
