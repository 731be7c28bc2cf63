/*
 * When the settings dialog shows, gives focus to the first visible menu item through
 * dialog.focusView.
 */
package app.manage.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.lornevik.ui.widgets.dialog.SettingDialog;

public final class SettingMenuShowListener implements DialogInterface.OnShowListener {

    public final SettingDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        SettingDialog dialog = this.dialog;
        LinearLayout container = dialog.mMenuContainer;
        if (container != null) {
            int childCount = container.getChildCount();
            // The scan stops at the first VISIBLE child. For example, with children GONE, VISIBLE,
            // VISIBLE, the child at index 1 is focused. If the container is null or no child is
            // visible, nothing is focused.
            for (int i = 0; i < childCount; i++) {
                View itemView = dialog.mMenuContainer.getChildAt(i);
                if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
                    dialog.focusView(itemView);
                    return;
                }
            }
        }
    }

    public SettingMenuShowListener(SettingDialog settingDialog) {
        this.dialog = settingDialog;
    }
}
