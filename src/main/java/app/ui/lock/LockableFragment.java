/*
 * MVP fragment base that adds app locking and launching. verifyPswThenLock reads the stored lock
 * password. With none it shows a tip dialog; otherwise it shows a password dialog whose callback,
 * on success, inserts the lock and reaches onLockSuccess through AddLockObserver. launchApp tries
 * AppPackageUtils first and falls back to an explicit launcher component. Subclasses receive UI,
 * network and package events through the abstract methods.
 */
package app.ui.lock;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.utils.AppUtils;

import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.dialog.InputPswDialog;
import com.lornevik.ui.widgets.dialog.TipDialog;

import app.dialog.BaseDialogFragment;
import app.utils.SpUtils;
import app.utils.TraceLog;
import app.ui.lock.mvp.MvpFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;
import app.activity.AppPackageUtils;

public abstract class LockableFragment<P extends BasePresenter<V>, V extends BaseView>
    extends MvpFragment<P, V> {
  public static final int defaultFlag =
      0;

  public void setHoverListeners(View... views) {
    for (View v : views) {
      // Each view is marked hovered and gets the shared listener, which pulls focus onto it when a
      // pointer enters.
      v.setHovered(true);
      v.setOnHoverListener(HoverFocusListener.instance);
    }
  }

  /**
   * 未设置锁定密码时弹出提示窗，<br>
   * 已设置时弹出密码输入窗<br>
   */
  public void verifyPswThenLock(AppData data) {
    // A missing key defaults to empty, so an unset password and a blank one are treated alike.
    String psw = SpUtils.getDefault().prefs.getString("PSW_LOCK", "");
    if (TextUtils.isEmpty(psw)) {
      // true keeps the cancel button; the return keeps the password dialog from also showing.
      showTipDialog(getView(), 2131558429, 2131558661, true, new TipDialogCallback(this, data));
      return;
    }

    // The stored password goes to the dialog, which reports only whether the input matched,
    // through PswInputCallback.
    final BaseDialogFragment dialog = new InputPswDialog(getView(), psw, new PswInputCallback(this, data));
    dialog.showDialogFragment(getParentFragmentManager(), dialog.TAG);
  }

  // ui events
  public abstract void showCoinForLogin(boolean login);

  public abstract void onUnlockSuccess(AppData data);

  public void launchApp(final String pkgName, final String launcherActivity) {
    // With a null or empty package name it toasts and logs, and nothing is started.
    if (TextUtils.isEmpty(pkgName)) {
      AppUtils.toast(getActivity(), 2131558603);
      TraceLog.logError("包名不存在：" + pkgName);
      return;
    }

    boolean bStartSuccess = AppPackageUtils.launchApp(getActivity(), pkgName);
    // This fallback runs only when AppPackageUtils reports failure, and starts the given activity
    // explicitly.
    if (!bStartSuccess) {
      Intent launcher = new Intent(Intent.ACTION_MAIN);
      launcher.addCategory(Intent.CATEGORY_LAUNCHER);
      try {
        launcher.setComponent(
            new ComponentName(pkgName, launcherActivity));
        // An ActivityNotFoundException ends in the same toast as an empty package name.
        startActivity(launcher);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
        AppUtils.toast(getActivity(), 2131558603);
      }
    }
  }

  public abstract void onNetworkStateChanged(int iconState, int netState, boolean reconnected);

  public abstract void onPackageChanged(int action, String packageName);

  public abstract void onLockSuccess(AppData data);

  public void showTipDialog(View view_,
                               int title,
                               int msg,
                               boolean showCancel_,
                               TipDialog.Callback callback_) {
    final TipDialog dialog = new TipDialog(view_, title, msg, callback_);
    // showCancel is only ever turned off here, so TipDialog's own default applies when showCancel_
    // is true.
    if (!showCancel_) dialog.showCancel = false;
    dialog.showDialogFragment(getParentFragmentManager(), dialog.TAG);
  }
}
