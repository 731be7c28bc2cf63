/*
 * Receives the locally stored home-page ad record and either hides the ad area or starts showing
 * it. A null record or empty save path clears the AD_TOKEN_HOME preference and calls
 * hideAds(false). A missing file does the same and also deletes stored ads of type 2. An unknown
 * source type only hides the ad. Otherwise it marks the fragment pending, fills the shared
 * AdsUploadState event and starts the image or video. It then moves the countdown label, hides the
 * toolbar, switches to screen position 3 and scrolls to the top.
 */
package app.home.newtv.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.activity.AdsUploadState;
import app.db.task.DbTasks;
import app.utils.AppUtils;
import app.utils.SpUtils;
import app.utils.TraceLog;

import com.lornevik.R;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.AdsPlayView;

import java.io.File;

import net.bravelin.SimpleObserver;

/**
 * 主页广告处理观察者
 */
public class AdsObserver extends SimpleObserver {
    public final NewTvHomeFragment fragment;

    public AdsObserver(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        AdsEntity adsEntity = (AdsEntity) value;
        if (adsEntity == null || TextUtils.isEmpty(adsEntity.savePath)) {
            TraceLog.logInfo("本地查询主页广告为null");
            SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
            fragment.hideAds(false);
        } else {
            fragment.adsPending = true;
            AdsUploadState adsUploadState = AdsUploadState.InstanceHolder.INSTANCE;
            // The event is created and timed before the file check, so a missing file still leaves
            // a new event in the shared state.
            adsUploadState.adsUploadEvent = new AdsUploadEvent(adsEntity.orderId, adsEntity.type, adsEntity.source_type);
            adsUploadState.adsUploadEvent.startTimeMills = System.currentTimeMillis();
            adsUploadState.adsUploadEvent.sourceDuration = adsEntity.duration;
            String path = adsEntity.savePath;
            if (!new File(path).exists()) {
                TraceLog.logWarning("主页广告文件不存在");
                SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
                DbTasks.deleteAdsByType(2);
                fragment.hideAds(false);
                return;
            }
            // Source type 2 shows an image at once. Type 1 hands the path to NewTvAdsPlayRunnable
            // after one second. Any other value hides the ad and returns before the layout changes
            // below.
            switch (adsEntity.source_type) {
                case 2:
                    fragment.mLayoutAds.setVisibility(View.VISIBLE);
                    fragment.mAdsPlayView.play(AdsPlayView.MediaType.IMG, path);
                    fragment.startCountdown();
                    // Duration is in seconds: a duration of 5 sends message 45 after 5000 ms. The
                    // long literal keeps the product from overflowing int.
                    fragment.handler.sendEmptyMessageDelayed(45, adsEntity.duration * 1000L);
                    break;
                case 1:
                    fragment.handler.postDelayed(new NewTvAdsPlayRunnable(fragment, path), 1000L);
                    break;
                default:
                    TraceLog.logWarning("主页广告资源类型错误");
                    fragment.hideAds(false);
                    return;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.mTvCountdown.getLayoutParams();
            // Puts the label's bottom 2dp above screenTopMargins[2]. For example, with 300px
            // there, a 40px height and 2dp of 3px, topMargin is 300 - 40 - 3 = 257.
            layoutParams.topMargin = fragment.screenTopMargins[2] - layoutParams.height - AppUtils.dp2px(fragment.getActivity(), 2f);
            fragment.mTvCountdown.setLayoutParams(layoutParams);
            fragment.mTvCountdown.setVisibility(View.VISIBLE);
            fragment.mToolBar.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.home_top_out));
            fragment.mToolBar.setVisibility(View.INVISIBLE);
            fragment.switchScreenPosition(3);
            fragment.mCatainerScroll.setScrollY(0);
        }
    }
}
