/*
 * Runs a login screen that polls in the background on a fixed 1.5-second interval while showing an
 * image and two buttons. initPresenter picks the equipment type, reads the "show" extra, warns
 * when there is no connection and starts polling; initData wires the buttons and focuses the guide
 * button after the first layout. startPolling resets the tokens and views and subscribes
 * LoginPollStarter to the interval, stopPolling disposes it, and the refresh button runs the two
 * in that order. The handler drives expiry (message 1) and a per-second countdown on the refresh
 * button (message 2), and onDestroy stops polling and drops pending messages.
 */
package com.lornevik.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lornevik.R;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.BaseActivity;
import com.lornevik.ui.login.guide.BindGuideActivity;

import app.login.callbacks.LoginKeyListener;
import app.login.callbacks.LoginPollStarter;
import app.login.callbacks.LoginSession;
import app.activity.DeviceInfo;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv)
    public ImageView mIv;
    @BindView(R.id.bt_refresh)
    public Button mBtRefresh;
    @BindView(R.id.bt_how_bind)
    public Button mBtHowBind;
    @BindView(R.id.layout_invalid)
    public RelativeLayout mLayoutInvalid;
    @BindView(R.id.layout_scaned)
    public ConstraintLayout mLayoutScaned;
    @BindView(R.id.pb)
    public ProgressBar mPb;

    public final static int DEFAULT_FLAG = 0x000000;

    public io.reactivex.disposables.Disposable pollSubscription;
    public LoginSession presenter = new LoginSession();
    public String currentToken = "";
    public String previousToken = "";
    /**
     * True from startPolling until stopPolling.
     */
    public boolean refreshing = false;
    public boolean showOnStart = false;
    /**
     * Seconds shown on the refresh button; each message 2 lowers it by one.
     */
    public int countdown;
    public int equipmentType = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        // Whitelisted devices send equipment type 0; all others send 3.
        equipmentType = DeviceInfo.isPidInWhitelist(App.getInstance2()) ? 0 : 3;
        // start puts this extra as true; any other launch without it leaves the flag false.
        showOnStart = getIntent().getBooleanExtra("show", false);

        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not connected, only shows a toast; polling still starts below.
        if(!(info != null && info.isConnected())) {
            AppUtils.toast(this, R.string.no_network);
        }

        startPolling();
    }

    @Override
    public void initData() {
        mBtRefresh.setOnClickListener(this);
        mBtHowBind.setOnClickListener(this);

        mBtHowBind.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the focus call runs once, after
                        // the button's first layout pass.
                        mBtHowBind.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        focusView(mBtHowBind);
                    }
                });

        mBtHowBind.setOnKeyListener(new LoginKeyListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show", true);
        context.startActivity(intent);
    }

    public final void startPolling() {
        if(mPb != null) {
            mPb.setVisibility(View.VISIBLE);
        }

        // The last token moves to previousToken before currentToken is emptied for the new round.
        previousToken = currentToken;
        currentToken = "";

        mIv.setImageBitmap(null);
        mLayoutScaned.setVisibility(View.GONE);
        mLayoutInvalid.setVisibility(View.GONE);

        refreshing = true;

        // Poll every 1.5 s
        long delay = 1500;
        long period = 1500;
        // Because interval is given the computation scheduler, the first tick comes after 1500 ms
        // and later ones every 1500 ms on that scheduler, so LoginPollStarter runs off the main
        // thread.
        pollSubscription = io.reactivex.Observable.interval(delay, period, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new LoginPollStarter(this));
        // The subscription joins disposables only when the container is first created; later
        // rounds depend on stopPolling disposing pollSubscription directly.
        if(disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
            disposables.add(pollSubscription);
        }
    }

    public final void stopPolling() {
        refreshing = false;

        if(pollSubscription != null && !pollSubscription.isDisposed()) {
            pollSubscription.dispose();
        }

        if(disposables != null) {
            // clear disposes the contents but leaves the container usable for the next add.
            disposables.clear();
        }
    }

    public String bindUrl = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                // Stopping first disposes the old interval, so the old and new polls do not
                // overlap.
                stopPolling();
                startPolling();
                break;
            case R.id.bt_how_bind:
                // bindUrl stays null until assigned, in which case the guide screen receives a
                // null "url" extra.
                String url = bindUrl;
                Intent intent = new Intent(this, BindGuideActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();

        if(handler != null) {
            // A null token removes every pending message and callback, so a queued expiry or
            // countdown step cannot touch views after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 二维码失效及刷新倒计时处理
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopPolling();

                    // The invalid overlay appears only when the scanned layout is not already
                    // showing.
                    if(mLayoutScaned.getVisibility() != View.VISIBLE) {
                        mLayoutInvalid.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Example with countdown 3: one-second steps show " (2)" and " (1)" and
                    // re-post; the third step drops it to 0, restores the plain label and enables
                    // the button without re-posting.
                    --countdown;

                    String suffix = String.format(" (%d)", countdown);
                    mBtRefresh.setText(getString(R.string.refresh) + suffix);

                    if(countdown <= 0) {
                        mBtRefresh.setText(getString(R.string.refresh));
                        mBtRefresh.setEnabled(true);
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    };
}
