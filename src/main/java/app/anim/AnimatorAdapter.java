/*
 * Gives empty cancel and repeat callbacks, so subclasses need only implement animation start and
 * end.
 */
package app.anim;

import android.animation.Animator;

public abstract class AnimatorAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
