/*
 * Click listener that opens the login screen, then closes the logout tip activity.
 */
package app.ui.logout;

import android.view.View;

import com.lornevik.ui.app.App;
import com.lornevik.ui.home.LogoutTipActivity;
import com.lornevik.ui.login.LoginActivity;

public final class LogoutLoginListener implements View.OnClickListener {
  public final LogoutTipActivity activity;

  @Override
  public final void onClick(View v_) {
    // The application instance is used because the activity finishes right after.
    LoginActivity.start(App.getInstance2());

    activity.finish();
  }

  public LogoutLoginListener(LogoutTipActivity activity_) {
    activity = activity_;
  }
}
