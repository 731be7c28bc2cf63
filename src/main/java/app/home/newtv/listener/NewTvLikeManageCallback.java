/*
 * Applies the like manage dialog's choice to one entry of the like list: MOVE_FRONT, REMOVE or
 * UNINSTALL. Each action reads its argument from the payload or from the stored entity.
 */
package app.home.newtv.listener;

import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.LikeAppManageDialog;

import java.util.List;

public final class NewTvLikeManageCallback implements LikeAppManageDialog.MenuCallback {
    public final NewTvHomeFragment fragment;
    public final int position;
    public final LikeEntity entity;

    @Override
    public final void onAction(LikeAppManageDialog.MenuAction action, Object payload) {
        NewTvHomeFragment fragment = this.fragment;
        int position = this.position;
        LikeEntity entity = this.entity;

        switch (action) {
            case MOVE_FRONT:
                // The payload must be a Long here; it becomes the entry's new id, and the entry
                // moves from its position to the head. For example, with entries A, B, C and
                // position 2, the list becomes C, A, B and the adapter animates a move from 2 to
                // 0.
                long id = (Long) payload;
                List<LikeEntity> likes = fragment.likeAdapter.getData();
                LikeEntity moveData = likes.get(position);
                moveData.id = id;
                likes.remove(position);
                likes.add(0, moveData);
                fragment.likeAdapter.notifyItemMoved(position, 0);
                break;
            case REMOVE:
                String pkgName = (String) payload;
                fragment.removeLikeByPackage(pkgName);
                break;
            case UNINSTALL:
                fragment.verifyPswThenLock(entity.data);
                break;
        }
    }

    public NewTvLikeManageCallback(NewTvHomeFragment fragment, int position, LikeEntity entity) {
        this.fragment = fragment;
        this.position = position;
        this.entity = entity;
    }
}
