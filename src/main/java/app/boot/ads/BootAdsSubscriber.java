/*
 * Receives a boot ad record from an observable stream and drives the BootAdsFragment with it. The
 * record is stored on the fragment, its saved media file is checked, and then either a PlayAdsTask
 * is posted to play a video or an image is shown and the fragment's countdown starts. A null
 * record or an empty savePath clears the stored boot ad token and dismisses the ad. A missing file
 * only dismisses it.
 */
package app.boot.ads;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lornevik.db.entity.AdsEntity;
import com.lornevik.ui.ads.BootAdsFragment;
import com.lornevik.ui.widgets.AdsPlayView;

import app.utils.SpUtils;
import app.utils.TraceLog;

import net.bravelin.SimpleObserver;

import java.io.File;

public class BootAdsSubscriber extends SimpleObserver {
    public final BootAdsFragment fragment;

    public BootAdsSubscriber(BootAdsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void onNext(Object obj) {
        AdsEntity entity = (AdsEntity) obj;
        // A null entity and an empty savePath both take the else branch below.
        boolean flag = entity != null && !TextUtils.isEmpty(entity.savePath);
        String localPath;
        if (flag) {
            this.fragment.adsEntity = entity;
            localPath = entity.savePath;
            // The entity is already stored on the fragment, so it stays set even when the file is
            // gone and the ad is dismissed.
            if (!new File(localPath).exists()) {
                this.fragment.dismissAds();
                return;
            }

            if (!TextUtils.isEmpty(localPath)) {
                // The countdown length comes from the entity for both media types.
                this.fragment.countDownSeconds = entity.duration;
                int sourceType = this.fragment.adsEntity.source_type;

                // Only source_type 1 (video) and 2 (image) play anything; any other value sets the
                // countdown but neither plays media nor starts the countdown here.
                if (sourceType == 1) {
                    // video playback starts after one second
                    this.fragment.countDownHandler.postDelayed(new PlayAdsTask(this, localPath ),
                            1000);
                } else if (sourceType == 2) {
                    this.fragment.mAdsPlayView.play(AdsPlayView.MediaType.IMG, localPath);
                    this.fragment.startCountDown();
                }

            }
        } else {
            TraceLog.logWarning("\u672c\u5730\u6ca1\u6709\u5f00\u673a\u5e7f\u544a");
            // apply() writes the empty AD_TOKEN_BOOT value asynchronously, before the fragment is
            // dismissed.
            SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_BOOT", "").apply();
            this.fragment.dismissAds();

        }
    }


}
