/*
 * Password dialog callback. When verification succeeds it inserts a lock row for appData through
 * InsertLockOnSubscribe, composed with IoTransformer, and AddLockObserver reports the result to
 * owner. A failed check does nothing.
 */
package app.ui.lock;

import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.dialog.InputPswDialog;

import net.torbeto.IoTransformer;
import app.db.task.InsertLockOnSubscribe;

import io.reactivex.Observable;

public final class PswInputCallback implements InputPswDialog.PasswordCallback {
  public final LockableFragment owner;

  public final AppData appData;

  @Override
  public final void onResult(boolean isVerifySuccess_) {
    if (isVerifySuccess_) {
      AddLockObserver observer_ = new AddLockObserver(owner, appData);
      InsertLockOnSubscribe insertLockOnSubscribe_ = new InsertLockOnSubscribe(appData);
      Observable.create(insertLockOnSubscribe_).compose(IoTransformer.INSTANCE).subscribe(observer_);
    }
  }

  public PswInputCallback(LockableFragment owner_, AppData appData_) {
    owner = owner_;
    appData = appData_;
  }
}
