package app.boot.ads;

import com.lornevik.ui.ads.BootAdsFragment;

/**
 * When run, it only sends message 1 to the boot-ad countdown handler.
 */
public final class DelayedMessageTask implements Runnable {
    public final BootAdsFragment listener;

    public DelayedMessageTask(BootAdsFragment listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.countDownHandler.sendEmptyMessage(1);
    }
}
