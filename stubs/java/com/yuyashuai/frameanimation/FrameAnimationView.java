/*
 * STAND-IN for the FrameAnimation library's view (not served by any registry), written from the app's callers:
 * plays the picture frames of an assets folder, in name order, one every 40 ms, and tells the listener.
 */
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Arrays;

public class FrameAnimationView extends ImageView {
    private static final long FRAME_MS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameAnimation.FrameAnimationListener listener;
    private FrameAnimation.RepeatMode repeatMode = FrameAnimation.RepeatMode.INFINITE;
    private boolean restoreEnable;
    private String folder;
    private String[] frames;
    private int index;
    private boolean playing;

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(FrameAnimation.FrameAnimationListener listener) {
        this.listener = listener;
    }

    public void setRepeatMode(FrameAnimation.RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** When set, the first frame is shown again after the animation stops. */
    public void setRestoreEnable(boolean restoreEnable) {
        this.restoreEnable = restoreEnable;
    }

    /** Bitmap reuse is an optimisation of the library; frames here are decoded one by one. */
    public void setSupportInBitmap(boolean supportInBitmap) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void playAnimationFromAssets(String assetsFolder) {
        try {
            folder = assetsFolder;
            frames = getContext().getAssets().list(assetsFolder);
        } catch (Exception e) {
            frames = new String[0];
        }
        Arrays.sort(frames);
        index = 0;
        playing = true;
        if (listener != null) listener.onAnimationStart();
        handler.post(this::nextFrame);
    }

    public void stopAnimation() {
        handler.removeCallbacksAndMessages(null);
        if (playing) {
            playing = false;
            if (restoreEnable && frames != null && frames.length > 0) show(0);
            if (listener != null) listener.onAnimationEnd();
        }
    }

    private void nextFrame() {
        if (!playing) return;
        if (index >= frames.length) {
            if (repeatMode == FrameAnimation.RepeatMode.INFINITE && frames.length > 0) {
                index = 0;
            } else {
                stopAnimation();
                return;
            }
        }
        show(index);
        index++;
        if (listener != null) listener.onProgress(index / (float) frames.length, index - 1, frames.length);
        handler.postDelayed(this::nextFrame, FRAME_MS);
    }

    private void show(int i) {
        try (InputStream in = getContext().getAssets().open(folder + "/" + frames[i])) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception ignored) {
        }
    }
}
