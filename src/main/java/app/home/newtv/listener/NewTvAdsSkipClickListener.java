/*
 * Click handler for the new TV screen's skip button; it hides the ad through the host's fragment,
 * passing true.
 */
package app.home.newtv.listener;

import android.view.View;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvAdsSkipClickListener implements View.OnClickListener {
    public final NewTvHomeFragment.Host host;

    @Override
    public final void onClick(View v) {
        host.fragment.hideAds(true);
    }

    public NewTvAdsSkipClickListener(NewTvHomeFragment.Host host) {
        this.host = host;
    }
}
