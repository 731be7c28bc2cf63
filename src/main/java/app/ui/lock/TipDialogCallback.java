package app.ui.lock;

import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.dialog.TipDialog;

/**
 * Tip dialog callback built by verifyPswThenLock when no lock password is stored; it keeps the
 * fragment and app.
 */
public final class TipDialogCallback implements TipDialog.Callback {
  public final LockableFragment owner;

  public final AppData appData;

  public TipDialogCallback(LockableFragment owner_, AppData appData_) {
    owner = owner_;
    appData = appData_;
  }
}
