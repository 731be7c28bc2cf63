/*
 * A RelativeLayout that inflates a layout holding a SurfaceView and a loading indicator, and plays
 * video URLs onto that surface. play builds a VideoPlayer on the first call, rendering through a
 * SurfaceRenderer on the surface and tied to this view via VideoPlayListener, then opens each URL
 * on that same player. setLoading shows or hides the indicator, and getDuration reads the player's
 * duration. PlaybackListener declares the playback callbacks; the listener passed to play is kept
 * in a public field.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.widgets.LoadingView;
import com.lornevik.launcher.R;

import app.widget.VideoPlayListener;
import core.media.player.PlayerManager;
import core.media.player.api.Player;
import core.media.player.api.VideoSource;
import core.media.player.impl.SurfaceRenderer;
import core.media.player.impl.VideoPlayer;

public class VideoPlayView extends RelativeLayout {

    public SurfaceView surfaceView;
    public LoadingView loadingView;
    public Player player;
    /**
     * Replaced on every play call.
     */
    public PlaybackListener listener = null;
    /**
     * Player timeout in milliseconds (20 s). It is applied only when play first creates the
     * player, so later changes do not reach an existing player.
     */
    public long timeoutMs = 20000L;
    public boolean showLoadingWhenBuffer = false;

    public interface PlaybackListener {
        public void onPlaying();
        public void onProgress(long position, long duration);
        public void onError(Exception error, int code);
        public void onPrepared();
        public void onCompletion();
        public void onPaused();
    }

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_video, this, true);
        surfaceView = view.findViewById(R.id.play_video_surface_view);
        loadingView = view.findViewById(R.id.play_video_loading_view);
    }

    public void play(String url, PlaybackListener listener) {
        this.listener = listener;
        // The player is built once and reused; later calls only open the new URL on it.
        if (player == null) {
            VideoPlayListener playListener = new VideoPlayListener(VideoPlayView.this);
            // A shared PlayerManager is created if none exists yet.
            if (PlayerManager.instance == null) {
                PlayerManager.instance = new PlayerManager();
            }
            Context context = getContext();
            SurfaceRenderer renderer = new SurfaceRenderer(surfaceView, 1);
            VideoPlayer videoPlayer = new VideoPlayer(context, playListener, renderer);
            player = videoPlayer;
            videoPlayer.setTimeout(timeoutMs);
        }
        player.open(new VideoSource(url));
    }

    public void setLoading(boolean show) {
        if (loadingView != null) {
            // Any pending post of the runnable is removed first, so repeated show calls do not
            // queue duplicate runs.
            loadingView.handler.removeCallbacks(loadingView.loadingRunnable);
            if (show) {
                loadingView.setVisibility(VISIBLE);
                loadingView.handler.post(loadingView.loadingRunnable);
            } else {
                loadingView.setVisibility(GONE);
            }
        }
    }

    public long getDuration() {
        // Before the first play there is no player, and the duration is 0.
        Player player = this.player;
        if (player != null) {
            return player.getDuration();
        }
        return 0L;
    }

}
