/*
 * Runnable that sends an empty message 44 to the new TV fragment's handler, so the send can be
 * posted or scheduled.
 */
package app.home.newtv.listener;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvMessageRunnable implements Runnable {
    public final NewTvHomeFragment.Host host;

    @Override
    public final void run() {
        host.fragment.handler.sendEmptyMessage(44);
    }

    public NewTvMessageRunnable(NewTvHomeFragment.Host host) {
        this.host = host;
    }
}
