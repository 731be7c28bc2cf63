/*
 * Click handler for the mining screen's skip button; it dismisses the ad through the host's
 * fragment, passing true as normal completion does.
 */
package app.home.mining.listeners;

import android.view.View;

import com.lornevik.ui.home.mining.MiningHomeFragment;

public final class MiningAdsSkipClickListener implements View.OnClickListener {
    public final MiningHomeFragment.Host host;

    @Override
    public final void onClick(View v) {
        host.fragment.dismissAds(true);
    }

    public MiningAdsSkipClickListener(MiningHomeFragment.Host host) {
        this.host = host;
    }
}
