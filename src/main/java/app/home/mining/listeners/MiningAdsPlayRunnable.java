/*
 * When run, starts video ad playback on the mining home screen: it shows the ad container,
 * attaches a new MiningAdsPlayListener to the player and plays the stored URL as video.
 */
package app.home.mining.listeners;

import android.view.View;

import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.widgets.AdsPlayView;

public final class MiningAdsPlayRunnable implements Runnable {
    public final MiningHomeFragment.AdsHolder ownerRef;
    public final String url;

    @Override
    public final void run() {
        MiningHomeFragment.AdsHolder ownerRef = this.ownerRef;
        String url = this.url;

        ownerRef.fragment.mContainerAds.setVisibility(View.VISIBLE);

        AdsPlayView view = ownerRef.fragment.mAdsPlayView;
        AdsPlayView.Listener listener = new MiningAdsPlayListener(ownerRef);
        // The listener is set before play() so every playback callback reaches the listener bound
        // to this holder.
        view.listener = listener;
        view.play(AdsPlayView.MediaType.VIDEO, url);
    }

    public MiningAdsPlayRunnable(MiningHomeFragment.AdsHolder ownerRef, String url) {
        this.ownerRef = ownerRef;
        this.url = url;
    }
}
