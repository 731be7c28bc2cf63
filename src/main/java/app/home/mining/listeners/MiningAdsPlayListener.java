/*
 * Reacts to the mining screen's ad player. An error logs the code, blanks the stored home ad token
 * and dismisses the ad with false. Completion marks any pending upload event finished, then
 * dismisses with true. Preparation sends 44 to the fragment through sendHandlerMessage.
 */
package app.home.mining.listeners;

import app.activity.AdsUploadState;
import app.utils.SpUtils;
import app.utils.TraceLog;

import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.widgets.AdsPlayView;

public class MiningAdsPlayListener implements AdsPlayView.Listener {
    public final MiningHomeFragment.AdsHolder host;

    public MiningAdsPlayListener(MiningHomeFragment.AdsHolder host) {
        this.host = host;
    }

    @Override
    public void onError(Exception e, int code) {
        TraceLog.logError("errorCode:" + code + ",msg:" + e.getMessage());
        SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
        host.fragment.dismissAds(false);
    }

    @Override
    public void onCompletion() {
        AdsUploadEvent event = AdsUploadState.InstanceHolder.INSTANCE.adsUploadEvent;
        // The shared upload event may not exist yet; the ad is dismissed either way.
        if (event != null) {
            event.setStateFinished(true);
        }
        host.fragment.dismissAds(true);
    }

    @Override
    public void onPrepared() {
        MiningHomeFragment.sendHandlerMessage(host.fragment, 44);
    }
}
