/*
 * Plays the ad video of the task passed in the Intent, counts the remaining seconds down in a
 * label, and reports completion through the shared DataNotifier. The player's callbacks drive the
 * count: onPrepared seeds it from the duration, onPlaying and onPaused restart or stop the
 * one-second tick, and countDownHandler decrements it. When playback ends, an upload event of type
 * 769 is published. The activity also observes the notifier, and on a type 770 event it replaces
 * the countdown with the complete text and animates the coin label.
 */
package com.lornevik.ui.personal.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.utils.AppUtils;

import butterknife.BindView;

import com.common.data.BaseObservableData;
import app.utils.DataNotifier;
import app.utils.TraceLog;
import com.lornevik.R;
import com.lornevik.data.AdsTask;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.base.BaseActivity;
import app.widget.VideoPlayEvents;
import com.lornevik.ui.widgets.VideoPlayView;
import app.activity.UserSession;
import app.task.center.PlayAdsDelayRunner;

import java.util.Observable;
import java.util.Observer;

/**
 * ActivityPage：播放广告
 */
public class PlayAdsActivity extends BaseActivity implements VideoPlayView.PlaybackListener, Observer {

    @BindView(R.id.play_ads)
    public VideoPlayView mPlayView;
    @BindView(R.id.tv_countdown)
    public TextView mTvCountDown;
    @BindView(R.id.tv_coin_anim)
    public TextView mTvCoinAnim;
    @BindView(R.id.tv_tips)
    public TextView mTvTip;

    public AdsTask adsTask = null;
    public int remainingSeconds = 0;
    /**
     * Handles message 1 only. Above zero it decrements the count, redraws it and reposts
     * countDownTask a second later; at zero it removes the pending task, which ends the chain.
     */
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (remainingSeconds <= 0) {
                    stopCountDown();
                } else {
                    remainingSeconds--;
                    updateCountDownText();
                    countDownHandler.postDelayed(countDownTask, 1 * 1000);
                }
            }
        }
    };
    public Runnable countDownTask = new PlayAdsDelayRunner(this);

    @Override
    public void initPresenter() {
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
        // The "data" extra is required; without it adsTask is null and the next line fails.
        adsTask = getIntent().getParcelableExtra("data");
        mTvCoinAnim.setText("+" + adsTask.coin);
        mPlayView.showLoadingWhenBuffer = true;
        String url = adsTask.url;
        // With no URL nothing plays, so no player callback starts the countdown.
        if (TextUtils.isEmpty(url)) {
            TraceLog.logError("播放链接为null");
        } else {
            mPlayView.play(url, this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_ads;
    }

    @Override
    public void onProgress(long s, long s1) {
        VideoPlayEvents.notifyProgress(this, s, s1);
    }

    @Override
    public void onError(Exception e, int errorCode) {
        TraceLog.logError("errorCode:" + errorCode + ",msg:" + e.getMessage());
        // Any player error ends the screen after a toast, so no completion event is sent.
        AppUtils.toast(this, R.string.ads_error);
        finish();
    }

    @Override
    public void onCompletion() {
        String userId = UserSession.UserSessionHolder.INSTANCE.getUserId();
        AdsUploadEvent event = new AdsUploadEvent(userId, adsTask.orderId, 3, 1, 1);
        // This activity also receives type 769 as an observer, but update ignores it; only a later
        // type 770 changes the screen.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(769, event));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deregistering first stops notifier events from reaching a destroyed screen.
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
        if (mPlayView != null) {
            if (mPlayView.player != null) {
                mPlayView.player.release();
                mPlayView.player = null;
            }
            mPlayView.listener = null;
            mPlayView = null;
        }
        if (countDownHandler != null) {
            // Removing every callback and message stops a pending tick from running after destroy;
            // the later null checks on the handler rely on it being nulled here.
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
        if (mTvCoinAnim != null) {
            mTvCoinAnim.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayView != null && mPlayView.player != null) {
            mPlayView.player.stop();
        }
    }

    @Override
    public void onPrepared() {
        remainingSeconds = Math.round(mPlayView.getDuration() / 1000L);
        updateCountDownText();
        if (countDownHandler != null) {
            // Removing any pending tick before posting keeps a single one-second chain, even when
            // prepare and play callbacks both arrive.
            stopCountDown();
            countDownHandler.postDelayed(countDownTask, 1 * 1000);
        }
    }

    @Override
    public void onPlaying() {
        if (countDownHandler != null) {
            stopCountDown();
            countDownHandler.postDelayed(countDownTask, 1 * 1000);
        }
    }

    @Override
    public void onPaused() {
        stopCountDown();
    }

    public final void updateCountDownText() {
        if (mTvCountDown != null) {
            // Once update has set the complete text, later ticks leave it in place.
            if (TextUtils.equals(getString(R.string.complete), mTvCountDown.getText())) {
                return;
            }
            mTvCountDown.setText(String.format(getString(R.string.CountDownTimer), remainingSeconds, "+" + adsTask.coin));
        }
    }

    public final void stopCountDown() {
        if (countDownHandler != null) {
            countDownHandler.removeCallbacks(countDownTask);
        }
    }

    @Override
    public void update(Observable o, Object data) {
        if (data instanceof BaseObservableData) {
            BaseObservableData mData = (BaseObservableData) data;
            if (mData.getType() == 770) {
                if (mTvTip != null) {
                    mTvTip.setText(R.string.coin_tips);
                }
                if (mTvCountDown != null) {
                    mTvCountDown.setText(R.string.complete);
                }
                if (mTvCoinAnim != null) {
                    mTvCoinAnim.setAlpha(1.0f);
                    // Moves the coin label up by four times its own height over two seconds;
                    // fill-after keeps it at the end position.
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                            Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -4F);
                    animation.setDuration(2000);
                    animation.setFillAfter(true);
                    mTvCoinAnim.startAnimation(animation);
                }
            }
        }
    }
}
