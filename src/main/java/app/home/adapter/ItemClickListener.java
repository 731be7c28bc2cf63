package app.home.adapter;

import android.text.TextUtils;
import android.view.View;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.ui.home.mining.MiningHomeFragment;

import app.utils.AppUtils;

import java.util.Objects;

/**
 * A click on a mining-home app tile focuses it. It then leaves edit mode if active; otherwise it
 * launches the app or shows the uninstalled message.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MiningAppListAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickListener(MiningAppListAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
    }

    public final void onClick(View view) {
        BaseViewHolder baseViewHolder = this.holder;
        // Nothing happens until appListCallback is set, and it must be a
        // MiningHomeFragment.AppItemCallback.
        if (adapter.appListCallback != null) {
            int adapterPosition = baseViewHolder.getAdapterPosition();
            MiningHomeFragment.AppItemCallback appItemCallback = (MiningHomeFragment.AppItemCallback) adapter.appListCallback;
            Objects.requireNonNull(appItemCallback);
            view.requestFocus();
            view.requestFocusFromTouch();
            MiningHomeFragment miningHomeFragment = appItemCallback.fragment;
            // In edit mode a click only exits edit mode; no app is launched.
            if (miningHomeFragment.isEditMode) {
                miningHomeFragment.exitEditMode();
                return;
            }
            // The holder position indexes the fragment's mAdapter list, so that list must match
            // this adapter's order.
            // A row being removed or laid out has no position, so nothing is launched.
            if (adapterPosition < 0) {
                return;
            }
            AppData appData = (AppData) miningHomeFragment.mAdapter.getData().get(adapterPosition);
            if (appData == null) {
                return;
            }
            // An empty or null package name means there is nothing to launch.
            if (!TextUtils.isEmpty(appData.packageName)) {
                miningHomeFragment.launchApp(appData.packageName, appData.launcherActivityName);
            } else {
                AppUtils.toast(miningHomeFragment.getActivity(), R.string.app_uninstalled);
            }
        }
    }
}
