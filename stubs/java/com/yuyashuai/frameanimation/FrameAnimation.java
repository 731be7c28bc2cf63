/*
 * STAND-IN for the FrameAnimation library (not served by any registry): only the types the app uses.
 * Written from the app's callers, not from the library.
 */
package com.yuyashuai.frameanimation;

public class FrameAnimation {

    public enum RepeatMode {
        ONCE, INFINITE
    }

    public interface FrameAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onProgress(float progress, int frameIndex, int totalFrames);
    }
}
