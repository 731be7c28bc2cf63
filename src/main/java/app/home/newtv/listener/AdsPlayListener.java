/*
 * Player callbacks for the home-page ad. Readiness starts the countdown. An error clears the
 * AD_TOKEN_HOME preference and hides the ad with false. Completion marks the shared upload event
 * finished before hiding with true.
 */
package app.home.newtv.listener;

import app.activity.AdsUploadState;
import app.utils.SpUtils;
import app.utils.TraceLog;

import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.AdsPlayView;

/**
 * 主页广告播放回调
 */
public class AdsPlayListener implements AdsPlayView.Listener {
    public final NewTvHomeFragment fragment;

    public AdsPlayListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
        fragment.startCountdown();
    }

    @Override
    public void onError(Exception e, int errorCode) {
        TraceLog.logError("errorCode:" + errorCode + ",msg:" + e.getMessage());
        SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
        fragment.hideAds(false);
    }

    @Override
    public void onCompletion() {
        AdsUploadEvent adsUploadEvent = AdsUploadState.InstanceHolder.INSTANCE.adsUploadEvent;
        // A null shared event is allowed; the ad is hidden either way.
        if (adsUploadEvent != null) {
            adsUploadEvent.setStateFinished(true);
        }
        fragment.hideAds(true);
    }
}
