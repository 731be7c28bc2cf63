/*
 * Long-press handler on the new TV app grid. It opens the normal app manage dialog for the pressed
 * app, passing the current like list and a NewTvAppManageCallback bound to that app.
 */
package app.home.newtv.listener;

import android.view.View;

import app.dialog.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.NormalAppManageDialog;

import java.util.List;

public final class NewTvAppLongClickListener implements OnItemLongClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NewTvHomeFragment fragment = this.fragment;
        List<LikeEntity> likes = fragment.likeAdapter.getData();
        // get the clicked app data
        AppData data = (AppData) fragment.appAdapter.getData().get(position);
        BaseDialogFragment dialog = new NormalAppManageDialog(data, likes, new NewTvAppManageCallback(fragment, data));
        dialog.showDialogFragment(fragment.getParentFragmentManager(), dialog.TAG);
        // Returning true consumes the long press, so no item click follows from the same gesture.
        return true;
    }

    public NewTvAppLongClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
