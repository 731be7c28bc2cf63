package app.anim;

import android.view.animation.Animation;

/**
 * {@link Animation.AnimationListener} for those who need only the end of an animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
