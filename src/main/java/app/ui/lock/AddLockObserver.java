/*
 * Receives the row id from a lock insert and reports to the owning fragment: a toast on failure,
 * otherwise onLockSuccess with the locked app.
 */
package app.ui.lock;

import app.utils.AppUtils;

import com.lornevik.data.AppData;

import net.bravelin.SimpleObserver;

public class AddLockObserver extends SimpleObserver {
  public final LockableFragment owner;
  public final AppData appData;

  @Override
  public void onNext(Object o) {
    Long id_ = (Long) o;
    String msg = "addLock result:" + id_;
    // -1 is the failure value; any other id, including 0, counts as a stored lock.
    if (id_.longValue() == -1L) {
      AppUtils.toast(owner.getActivity(), owner.getResources().getString(2131558571));
    } else {
      owner.onLockSuccess(appData);
    }
  }

  public AddLockObserver(LockableFragment owner_, AppData appData_) {
    owner = owner_;
    appData = appData_;
  }
}
