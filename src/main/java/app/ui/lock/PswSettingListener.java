/*
 * Pairs the owning fragment with the app data for a password-setting dialog result; it only stores
 * these two references.
 */
package app.ui.lock;

import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.dialog.PswSettingDialog;

public final class PswSettingListener implements PswSettingDialog.ResultListener {
  public final LockableFragment owner;

  public final AppData appData;

  public PswSettingListener(LockableFragment owner_, AppData appData_) {
    owner = owner_;
    appData = appData_;
  }
}
