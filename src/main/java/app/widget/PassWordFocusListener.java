/*
 * Ties the password layout's focus to the box at inputIndex. Gaining focus opens the keyboard,
 * applies the layout's remind-line setting and starts the cursor in that box. Losing focus hides
 * the remind line and stops the cursor there.
 */
package app.widget;

import android.view.View;

import com.lornevik.ui.widgets.PassWordLayout;
import com.lornevik.ui.widgets.PassWordView;

public final class PassWordFocusListener implements View.OnFocusChangeListener {

    public final PassWordLayout layout;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        PassWordLayout passWordLayout = this.layout;
        if (hasFocus) {
            passWordLayout.showKeyboard();
            // getChildAt returns null for an out-of-range index, such as one equal to
            // getChildCount(), so the box updates are skipped. Every child must be a PassWordView
            // for the cast to hold.
            PassWordView pwdView = (PassWordView) passWordLayout.getChildAt(passWordLayout.inputIndex);
            if (pwdView != null) {
                pwdView.setmIsShowRemindLine(passWordLayout.showRemindLine);
                pwdView.startCursor();
            }
        } else {
            PassWordView pwdView = (PassWordView) passWordLayout.getChildAt(passWordLayout.inputIndex);
            if (pwdView != null) {
                pwdView.setmIsShowRemindLine(false);
                pwdView.stopCursor(false);
            }
        }
    }

    public PassWordFocusListener(PassWordLayout passWordLayout) {
        this.layout = passWordLayout;
    }
}
