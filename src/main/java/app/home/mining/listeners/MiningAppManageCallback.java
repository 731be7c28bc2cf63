/*
 * Handles the menu choice from the mining theme app manage dialog for one app at a given adapter
 * position. EDIT puts the fragment and that item into edit mode, redraws the item and sends 517
 * with arg1 set to 2 to the fragment's handler. UNINSTALL hands the app to verifyPswThenLock, and
 * other actions do nothing.
 */
package app.home.mining.listeners;

import android.os.Message;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.widgets.dialog.MiningThemeAppManageDialog;

public final class MiningAppManageCallback implements MiningThemeAppManageDialog.ActionListener {
    public final MiningHomeFragment fragment;
    public final AppData appData;
    public final int position;

    @Override
    public final void onAction(MiningThemeAppManageDialog.MenuAction action, Object payload) {
        MiningHomeFragment fragment = this.fragment;
        AppData data = this.appData;
        int position = this.position;

        switch (action) {
            case EDIT:
                fragment.isEditMode = true;
                data.isEditing = true;
                fragment.mAdapter.notifyItemChanged(position);
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message message = Message.obtain();
                message.what = 517;
                message.arg1 = 2;
                fragment.mHandler.sendMessage(message);
                break;

            case UNINSTALL:
                fragment.verifyPswThenLock(data);
        }
    }

    public MiningAppManageCallback(MiningHomeFragment fragment, AppData appData, int position) {
        this.fragment = fragment;
        this.appData = appData;
        this.position = position;
    }
}
