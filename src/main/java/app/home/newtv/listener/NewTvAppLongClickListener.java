package app.home.newtv.listener;

import android.view.View;

import app.dialog.BaseDialogFragment;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.NormalAppManageDialog;

import java.util.List;

/**
 * A long press on an app opens its manage dialog along with the current likes list.
 */
public final class NewTvAppLongClickListener implements d.a.a.a.a.d.b {
    public final NewTvHomeFragment fragment;

    @Override
    public final boolean a(d.a.a.a.a.b adapter, View view, int position) {
        // Unlike the like-row listeners, this one does not check isInputBlocked.
        NewTvHomeFragment fragment = this.fragment;
        List<LikeEntity> likes = fragment.likeAdapter.c_3;
        // get the clicked app data
        AppData data = fragment.appAdapter.c_3.get(position);
        BaseDialogFragment dialog = new NormalAppManageDialog(data, likes, new NewTvAppManageCallback(fragment, data));
        dialog.showDialogFragment(fragment.r, dialog.dialogTag);
        return true;
    }

    public NewTvAppLongClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
