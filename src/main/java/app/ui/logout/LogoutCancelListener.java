/*
 * Click listener that closes the logout tip activity and does nothing else.
 */
package app.ui.logout;

import android.view.View;

import com.lornevik.ui.home.LogoutTipActivity;

public final class LogoutCancelListener implements View.OnClickListener {
  public final LogoutTipActivity activity;

  @Override
  public final void onClick(View v_) {
    activity.finish();
  }

  public LogoutCancelListener(LogoutTipActivity activity_) {
    activity = activity_;
  }
}
