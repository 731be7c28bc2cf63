/*
 * Item animator for a RecyclerView that applies every add, remove, move and change at once,
 * reporting each as finished right away so no view is left waiting for an animation.
 */
package app.dialog2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

// Item animator that runs no animations
public class NoAnimationItemAnimator extends SimpleItemAnimator {
    /**
     * Every override of SimpleItemAnimator here is empty or returns false, and the class holds no state of its
     * own.
     */
    public NoAnimationItemAnimator() {
        super();
        // With change animations off, RecyclerView rebinds a changed item in its existing holder
        // instead of pairing old and new holders.
        setSupportsChangeAnimations(false);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Dispatching the finish immediately lets RecyclerView release the holder; returning false
        // tells it no runPendingAnimations pass is needed.
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft,
                     int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        // When old and new holders are the same object, only one finish is dispatched for it.
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder,
                     int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

}
