package core.media.player.impl;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Shows a MediaPlayer's video on a SurfaceView. The surface may be created after the player is
 * attached; the display is set as soon as it exists.
 */
public class SurfaceRenderer implements SurfaceHolder.Callback {
    /** The view is stretched over its parent. */
    public static final int SCALE_FILL = 0;
    /** The view is sized to the video's aspect ratio, as large as fits in its parent. */
    public static final int SCALE_FIT = 1;

    public final SurfaceView surfaceView;
    public final int scaleMode;
    public MediaPlayer mediaPlayer;
    public boolean surfaceReady = false;

    public SurfaceRenderer(SurfaceView surfaceView, int scaleMode) {
        this.surfaceView = surfaceView;
        this.scaleMode = scaleMode;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // The surface may already exist when the renderer is made.
        surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
    }

    public void attach(MediaPlayer player) {
        this.mediaPlayer = player;
        if (surfaceReady && player != null) {
            player.setDisplay(surfaceView.getHolder());
        }
    }

    public void detach() {
        this.mediaPlayer = null;
    }

    public void release() {
        mediaPlayer = null;
        surfaceView.getHolder().removeCallback(this);
    }

    /**
     * Fits the view to the video for SCALE_FIT; SCALE_FILL keeps the layout's own size.
     */
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        if (scaleMode != SCALE_FIT || videoWidth <= 0 || videoHeight <= 0) return;
        if (!(surfaceView.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (parentWidth <= 0 || parentHeight <= 0) return;
        float scale = Math.min(parentWidth / (float) videoWidth, parentHeight / (float) videoHeight);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        int width = Math.round(videoWidth * scale);
        int height = Math.round(videoHeight * scale);
        if (lp != null && (lp.width != width || lp.height != height)) {
            lp.width = width;
            lp.height = height;
            surfaceView.setLayoutParams(lp);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(null);
            } catch (IllegalStateException ignored) {
                // The player was already released.
            }
        }
    }
}
