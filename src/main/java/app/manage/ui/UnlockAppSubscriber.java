/*
 * Reports the outcome of an unlock operation to the lock dialog's callback and closes the dialog.
 * A result reports true, and an error is logged and reports false. The dialog is dismissed in both
 * cases.
 */
package app.manage.ui;

import app.utils.TraceLog;
import com.lornevik.ui.widgets.dialog.LockAppManageDialog;
import net.bravelin.SimpleObserver;

public class UnlockAppSubscriber extends SimpleObserver {

    public final LockAppManageDialog dialog;

    public UnlockAppSubscriber(LockAppManageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object value) {
        Long count = (Long) value;
        // A null callback skips the report, but the dialog is still dismissed.
        if (dialog.callback != null) {
            dialog.callback.onUnlockResult(true);
        }
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        TraceLog.logError("解除锁定失败："+e.getMessage());
        if (dialog.callback != null) {
            dialog.callback.onUnlockResult(false);
        }
        dialog.dismiss();
    }
}
