/*
 * Runnable that BootAdsSubscriber posts with a one-second delay; when it runs, it plays the stored
 * file path as VIDEO in the fragment's mAdsPlayView.
 */
package app.boot.ads;

import com.lornevik.ui.widgets.AdsPlayView;

public final class PlayAdsTask implements Runnable {
    public final BootAdsSubscriber owner;
    public final String path;

    public PlayAdsTask(BootAdsSubscriber owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        this.owner.fragment.mAdsPlayView.play(AdsPlayView.MediaType.VIDEO, this.path);
    }
}
