/*
 * Runnable form of sending 44 to the mining fragment's handler, so the send can be posted or
 * scheduled.
 */
package app.home.mining.listeners;

import com.lornevik.ui.home.mining.MiningHomeFragment;

public final class MiningMessageRunnable implements Runnable {
    public final MiningHomeFragment.Host host;

    @Override
    public final void run() {
        MiningHomeFragment.sendHandlerMessage(host.fragment, 44);
    }

    public MiningMessageRunnable(MiningHomeFragment.Host host) {
        this.host = host;
    }
}
