package app.boot.ads;

import com.lornevik.ui.ads.BootAdsFragment.CountDownTask;

/**
 * When run, it only sends message 1 to the boot-ad countdown handler.
 */
public final class DelayedMessageTask implements Runnable {
    public final CountDownTask listener;

    public DelayedMessageTask(CountDownTask listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.this$0.countDownHandler.sendEmptyMessage(1);
    }
}
