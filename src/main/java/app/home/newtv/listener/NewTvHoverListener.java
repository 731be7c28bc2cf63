/*
 * Switches the new TV screen to position 1 when the pointer starts hovering a view and input is
 * not blocked.
 */
package app.home.newtv.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvHoverListener implements View.OnHoverListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        NewTvHomeFragment fragment = this.fragment;
        // 9 is a hover enter event
        if (!fragment.isInputBlocked() && event.getAction() == 9) {
            fragment.switchScreenPosition(1);
        }
        // Returning false leaves the hover event unconsumed, so the view's own hover handling
        // still runs.
        return false;
    }

    public NewTvHoverListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
