/*
 * Key listener for the login screen that consumes D-pad presses on key-down only, so key-up events
 * always pass through; its left-key rule follows the refresh button state that LoginStatusCallback
 * toggles.
 */
package app.login.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lornevik.ui.login.LoginActivity;

public final class LoginKeyListener implements View.OnKeyListener {
    public final LoginActivity activity;

    public LoginKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        //按下右键总是拦截，左键只在刷新按钮不可用时拦截
        return event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !activity.mBtRefresh.isEnabled());
    }
}
