/*
 * Shared stateless listener that moves focus to a view when a hover pointer enters it.
 */
package app.ui.lock;

import android.view.MotionEvent;
import android.view.View;

public final class HoverFocusListener implements View.OnHoverListener {
  public static final HoverFocusListener instance = new HoverFocusListener();

  @Override
  public final boolean onHover(View v, MotionEvent event_) {
    if (event_.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
      v.requestFocus();
      v.requestFocusFromTouch();
    }
    // Returning false lets the view's own hover handling still run.
    return false;
  }
}
