/*
 * Runnable that sends an empty message with what = 1 to the boot ad fragment's countDownHandler,
 * so a delayed post turns into that handler message.
 */
package app.boot.ads;

import com.lornevik.ui.ads.BootAdsFragment;

public final class DelayedMessageTask implements Runnable {
    public final BootAdsFragment fragment;

    public DelayedMessageTask(BootAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.countDownHandler.sendEmptyMessage(1);
    }
}
