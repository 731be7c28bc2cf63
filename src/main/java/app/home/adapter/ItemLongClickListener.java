/*
 * A long press on a mining app cell opens MiningThemeAppManageDialog for that app, unless the
 * fragment is in edit mode. The app is read from the fragment's mAdapter at this holder's
 * position, so that list must share this adapter's order. The dialog receives a
 * MiningAppManageCallback built from the fragment, the app and the position.
 */
package app.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.data.AppData;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.widgets.dialog.MiningThemeAppManageDialog;

import app.dialog.BaseDialogFragment;
import app.home.mining.listeners.MiningAppManageCallback;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MiningAppListAdapter adapter;
    public final BaseViewHolder holder;

    public ItemLongClickListener(MiningAppListAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
    }

    public final boolean onLongClick(View view) {
        BaseViewHolder baseViewHolder = this.holder;
        // Without appListCallback the press is not consumed.
        if (adapter.appListCallback == null) {
            return false;
        }
        int adapterPosition = baseViewHolder.getAdapterPosition();
        // A row being removed or laid out has no position; the press is consumed with no dialog.
        if (adapterPosition < 0) {
            return true;
        }
        // appListCallback must be a MiningHomeFragment.AppItemCallback; the cast is the only route
        // to its fragment.
        MiningHomeFragment.AppItemCallback appItemCallback = (MiningHomeFragment.AppItemCallback) adapter.appListCallback;
        AppData appData = (AppData) appItemCallback.fragment.mAdapter.getData().get(adapterPosition);
        MiningHomeFragment miningHomeFragment = appItemCallback.fragment;
        // In edit mode the press is consumed and nothing opens, though the app has already been
        // read from the list.
        if (miningHomeFragment.isEditMode) {
            return true;
        }
        BaseDialogFragment dialog = new MiningThemeAppManageDialog(appData, new MiningAppManageCallback(miningHomeFragment, appData, adapterPosition));
        // Shown through the fragment's parent fragment manager under the dialog's TAG.
        dialog.showDialogFragment(miningHomeFragment.getParentFragmentManager(), dialog.TAG);
        return true;
    }
}
