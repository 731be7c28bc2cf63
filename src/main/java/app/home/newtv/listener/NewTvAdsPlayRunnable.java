/*
 * When run, starts video ad playback on the new TV home screen: it makes the ad layout visible,
 * binds a new AdsPlayListener for this fragment to the player, then plays the URL as video.
 */
package app.home.newtv.listener;

import android.view.View;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.AdsPlayView;

public final class NewTvAdsPlayRunnable implements Runnable {
    public final NewTvHomeFragment fragment;
    public final String url;

    @Override
    public final void run() {
        NewTvHomeFragment fragment = this.fragment;
        String url = this.url;

        fragment.mLayoutAds.setVisibility(View.VISIBLE);

        AdsPlayView view = fragment.mAdsPlayView;
        AdsPlayView.Listener listener = new AdsPlayListener(fragment);
        // Set before play() so every callback goes to the listener for this fragment.
        view.listener = listener;
        view.play(AdsPlayView.MediaType.VIDEO, url);
    }

    public NewTvAdsPlayRunnable(NewTvHomeFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }
}
