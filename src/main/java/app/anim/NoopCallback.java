/*
 * Frame-animation listener that ignores every event, for places that need a listener object but
 * react to none.
 */
package app.anim;

import com.yuyashuai.frameanimation.FrameAnimation;

public class NoopCallback implements FrameAnimation.FrameAnimationListener {

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onProgress(float progress, int frameIndex, int totalFrames) {
    }
}
