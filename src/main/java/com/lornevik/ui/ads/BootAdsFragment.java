/*
 * Plays a boot ad video and closes it after a countdown, when playback completes, or when the
 * player reports an error. initViews makes this fragment the player's listener and asks DbTasks
 * for type-1 ads through a BootAdsSubscriber that holds this fragment. When the player is
 * prepared, onPrepared starts a one-second countdown driven by countDownHandler. Errors,
 * completion and a countdown that reaches zero all end in dismissAds. dismissAds stops the view
 * and the handler, then posts data code 521 with an AdsUploadEvent built from adsEntity when that
 * field is set.
 */
package com.lornevik.ui.ads;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.db.task.DbTasks;

import butterknife.BindView;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.widgets.AdsPlayView;

import app.utils.DataNotifier;
import app.utils.SpUtils;
import app.utils.TraceLog;
import app.activity.AdsUploadState;
import app.boot.ads.BootAdsSubscriber;
import app.boot.ads.DelayedMessageTask;
import app.ui.lock.BaseFragment;

public class BootAdsFragment extends BaseFragment implements AdsPlayView.Listener {

    @BindView(R.id.app_video_view)
    public AdsPlayView mAdsPlayView;
    @BindView(R.id.tv_countdown)
    public TextView mTvCountDown;
    /**
     * Becomes true on the first countdown tick. From then on, startCountDown returns at once.
     */
    public boolean countDownStarted = false;
    /**
     * Holds the seconds still to show. A value of 0 makes onPrepared take the length from the
     * video instead.
     */
    public long countDownSeconds = 0;

    public AdsEntity adsEntity = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is released and dropped here, so a later dismissAds skips stopPlayback.
        if (mAdsPlayView != null) {
            mAdsPlayView.release();
            mAdsPlayView = null;
        }
    }

    @Override
    public void initViews() {
        mAdsPlayView.listener = this;
        // The subscriber is handed this fragment, so query results can reach its fields such as
        // adsEntity.
        DbTasks.queryAdsByType(1, new BootAdsSubscriber(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ads_video_layout;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // Only the two volume keys return false. Every other key code returns true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return true;
    }

    @Override
    public void onError(Exception exception, int errorCode) {
        TraceLog.logError("errorCode:" + errorCode + ",msg:" + exception.getMessage());
        // The stored AD_TOKEN_BOOT value is overwritten with an empty string before the ad is
        // closed.
        SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_BOOT", "").apply();
        dismissAds();
    }

    @Override
    public void onCompletion() {
        dismissAds();
    }

    @Override
    public void onPrepared() {
        // With no preset countDownSeconds the video's duration is read before the first label.
        if (countDownSeconds == 0) {
            // The duration is in milliseconds and integer division drops the remainder, so a 15500
            // ms video gives 15 seconds.
            countDownSeconds = mAdsPlayView.getVideoDuration() / 1000;
        }
        startCountDown();
    }

    // Ticks once per second and closes the ad when the countdown reaches zero.
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick with time left decrements before relabelling. Starting from 3, the first
            // label reads 3 and the ticks show 2, 1 and 0, after which a tick at 0 dismisses. The
            // next tick is scheduled one second later through a DelayedMessageTask for this
            // fragment.
            if (msg.what == 1) {
                countDownStarted = true;
                if (countDownSeconds <= 0) {
                    dismissAds();
                } else {
                    countDownSeconds--;
                    mTvCountDown.setText(String.format(getString(R.string.boot_ads_tip), countDownSeconds));
                    countDownHandler.postDelayed(new DelayedMessageTask(BootAdsFragment.this), 1000L);
                }
            }
        }
    };

    /**
     * The guard keeps the label from being reset once ticking has begun. The first tick is sent as
     * message 1 one second after the initial value is shown.
     */
    public final void startCountDown() {
        if (countDownStarted) return;
        mTvCountDown.setText(String.format(getString(R.string.boot_ads_tip), countDownSeconds));
        mTvCountDown.setVisibility(View.VISIBLE);
        countDownHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    // Stops playback and countdown, then reports that the boot ad has finished.
    public final void dismissAds() {
        if (this.mTvCountDown != null) {
            mTvCountDown.setVisibility(View.GONE);
        }
        if (this.mAdsPlayView != null) {
            mAdsPlayView.stopPlayback();
        }
        // All pending messages and posted tasks are removed, so no queued tick reaches dismissAds
        // again. The field is then nulled, so repeated calls skip this block.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
        // With no adsEntity the event stays null, yet the 521 notification is still posted,
        // carrying a null payload.
        AdsUploadEvent adsUploadEvent = null;
        if (adsEntity != null) {
            adsUploadEvent = new AdsUploadEvent();
            adsUploadEvent.type = 1;
            adsUploadEvent.orderId = adsEntity.orderId;
            adsUploadEvent.duration = adsEntity.duration;
            adsUploadEvent.sourceType = adsEntity.source_type;
            adsUploadEvent.setStateFinished(true);
        }
        // The shared upload state is marked before listeners are notified.
        AdsUploadState.InstanceHolder.INSTANCE.isClicked = true;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(521, adsUploadEvent));
    }
}
