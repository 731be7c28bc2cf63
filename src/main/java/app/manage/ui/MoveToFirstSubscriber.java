/*
 * Receives the id produced by a move-to-front operation and reports it to the like-app dialog's
 * menu callback as a MOVE_FRONT action. Errors are passed to the base observer and logged.
 */
package app.manage.ui;

import app.utils.TraceLog;
import com.lornevik.ui.widgets.dialog.LikeAppManageDialog;
import net.bravelin.SimpleObserver;

public class MoveToFirstSubscriber extends SimpleObserver {

    public final LikeAppManageDialog dialog;

    public MoveToFirstSubscriber(LikeAppManageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object value) {
        Long insertId = (Long) value;
        // The callback is read when the result arrives, and if none is set the id is dropped.
        LikeAppManageDialog.MenuCallback callback = dialog.callback;
        if (callback != null) {
            callback.onAction(LikeAppManageDialog.MenuAction.MOVE_FRONT, insertId);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        TraceLog.logError("移到前面失败："+e.getMessage());
    }
}
