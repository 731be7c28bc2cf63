/*
 * Observer for liking an app from the app-manage dialog. On success it passes the emitted id to
 * the dialog's listener as a LIKE action. On error it logs the failure message.
 */
package app.manage.ui;

import net.bravelin.SimpleObserver;
import app.utils.TraceLog;
import app.home.newtv.listener.NewTvAppManageCallback;
import com.lornevik.ui.widgets.dialog.NormalAppManageDialog;

public class LikeAddDialogCallback extends SimpleObserver{
    public final NormalAppManageDialog dialog;

    public LikeAddDialogCallback(NormalAppManageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
      
        TraceLog.logError("添加到喜爱失败："+error.getMessage());
    }

    @Override
    public void onNext(Object o) {
        Long appId = (Long) o;
      
        NormalAppManageDialog.ActionListener listener = dialog.listener;
        if (listener != null) {
            // The listener must be a NewTvAppManageCallback, or this cast throws
            // ClassCastException. A null listener silently drops the result.
            NewTvAppManageCallback callback = (NewTvAppManageCallback) listener;
            callback.onAction(NormalAppManageDialog.MenuAction.LIKE, appId);
        }
    }
}
