/*
 * Handles the home settings menu. The clear action opens a SpeedUpDialog built from the fragment's
 * settingMenuTool. Dismissing the menu resets the like list's draw order and returns focus to that
 * list.
 */
package app.home.newtv.listener;

import app.dialog.BaseDialogFragment;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;
import com.lornevik.ui.widgets.dialog.SettingDialog;
import com.lornevik.ui.widgets.dialog.SpeedUpDialog;

/**
 * 主页设置菜单监听
 */
public class HomeSettingListener implements SettingDialog.MenuCallback {
    public final NewTvHomeFragment fragment;

    public HomeSettingListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        BaseDialogFragment dialog = new SpeedUpDialog(fragment.settingMenuTool);
        dialog.showDialogFragment(fragment.getParentFragmentManager(), dialog.TAG);
    }

    @Override
    public void onDismiss() {
        OrderDrawChildRecyclerView mRvLike = fragment.mRvLike;
        // mRvLike can be null; then only the draw-order reset is skipped, and focusLikeList still
        // runs.
        if (mRvLike != null) {
            mRvLike.resetDrawOrder();
        }
        fragment.focusLikeList();
    }
}
