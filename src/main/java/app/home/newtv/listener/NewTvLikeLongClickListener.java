/*
 * Long-press handler on the new TV like list. When input is not blocked, it opens a
 * LikeAppManageDialog for the pressed entry, with a NewTvLikeManageCallback bound to that entry's
 * position and entity.
 */
package app.home.newtv.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.LikeAppManageDialog;

public final class NewTvLikeLongClickListener implements OnItemLongClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NewTvHomeFragment fragment = this.fragment;
        if (!fragment.isInputBlocked()) {
            LikeEntity entity = (LikeEntity) fragment.likeAdapter.getData().get(position);
            LikeAppManageDialog dialog = new LikeAppManageDialog(entity, new NewTvLikeManageCallback(fragment, position, entity));
            dialog.showDialogFragment(fragment.getParentFragmentManager(), LikeAppManageDialog.TAG);
        }

        // True is returned even when input is blocked, so the long press is consumed either way
        // and no click follows.
        return true;
    }

    public NewTvLikeLongClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
