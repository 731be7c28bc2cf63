/*
 * Applies the choice made in the normal app manage dialog to one app. LIKE adds the app to the
 * fragment's likes through addLikeEntity, UNINSTALL passes it to verifyPswThenLock, and any other
 * action does nothing.
 */
package app.home.newtv.listener;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.NormalAppManageDialog;

public final class NewTvAppManageCallback implements NormalAppManageDialog.ActionListener {
    public final NewTvHomeFragment fragment;
    public final AppData appData;

    @Override
    public final void onAction(NormalAppManageDialog.MenuAction action, Object payload) {
        NewTvHomeFragment fragment = this.fragment;
        AppData data = this.appData;

        switch (action) {
            case LIKE:
                fragment.addLikeEntity(data);
                break;

            case UNINSTALL:
                fragment.verifyPswThenLock(data);
        }
    }

    public NewTvAppManageCallback(NewTvHomeFragment fragment, AppData appData) {
        this.fragment = fragment;
        this.appData = appData;
    }
}
