/*
 * Answers the settings dialog's menu on the mining screen. Clearing opens a SpeedUpDialog built on
 * the fragment's setting menu tool, and dismissing the dialog returns focus to the fragment's
 * first child.
 */
package app.home.mining.listeners;

import app.dialog.BaseDialogFragment;

import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.widgets.dialog.SettingDialog;
import com.lornevik.ui.widgets.dialog.SpeedUpDialog;

public class MiningSettingDialogListener implements SettingDialog.MenuCallback {
    public final MiningHomeFragment fragment;

    public MiningSettingDialogListener(MiningHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        MiningHomeFragment fragment = this.fragment;
        BaseDialogFragment dialog = new SpeedUpDialog(fragment.mSettingMenuTool);
        // The parent fragment manager is used, so the dialog attaches beside this fragment and not
        // as its child.
        dialog.showDialogFragment(fragment.getParentFragmentManager(), dialog.TAG);
    }

    @Override
    public void onDismiss() {
        fragment.focusFirstChild();
    }
}
