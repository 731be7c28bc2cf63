/*
 * Shows an ad as either a still image or a video inside a layout inflated once in the constructor.
 * play() picks which child to show from the media type, loads images through AppUtils and hands
 * videos to VideoPlayView. The video's error, prepared and completion callbacks are passed on to
 * the public listener, while its play and pause callbacks go to VideoPlayEvents. stopPlayback()
 * stops the current player but keeps it, while release() also frees it and clears both listeners.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornevik.launcher.R;

import app.utils.AppUtils;
import app.utils.TraceLog;
import app.widget.VideoPlayEvents;
import core.media.player.api.Player;

/**
 * Ad slot that shows either a still image or a video from one inflated layout; after play only
 * one of the two is visible.
 */
public class AdsPlayView extends FrameLayout {
    public VideoPlayView videoView;
    public ImageView imageView;

    /**
     * Default false; only play() reads it, and only for video media.
     */
    public boolean showLoadingWhenBuffer = false;

    /**
     * Read at each callback rather than at play time, so setting it to null, as release() does,
     * stops forwarding for a video that is already playing.
     */
    public Listener listener = null;

    public enum MediaType {
        VIDEO, IMG
    }

    public AdsPlayView(@NonNull Context context) {
        this(context, null);
    }

    public AdsPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated layout is added to this view and the returned view
        // is this frame itself, so both lookups search its new children.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ads_layout, this, true);
        videoView = layout.findViewById(R.id.ads_video_view);
        imageView = layout.findViewById(R.id.ads_bg);
    }

    public void play(MediaType mediaType, String url) {
        // An empty or null url is logged and ignored, leaving both children at their current
        // visibility.
        if (android.text.TextUtils.isEmpty(url)) {
            TraceLog.logError("ads url is null");
            return;
        }
        // A null mediaType matches neither branch, so nothing changes.
        if (mediaType == MediaType.IMG) {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(GONE);
            AppUtils.loadImage(getContext(), imageView, url);
        } else if (mediaType == MediaType.VIDEO) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(VISIBLE);
            // Copied on each play call, so setShowLoadingWhenBuffer only affects the next play.
            videoView.showLoadingWhenBuffer = showLoadingWhenBuffer;
            videoView.play(url, new VideoPlayView.PlaybackListener() {

                @Override
                public void onError(Exception error, int code) {
                    if (listener != null) {
                        listener.onError(error, code);
                    }
                }

                @Override
                public void onPrepared() {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }

                @Override
                public void onCompletion() {
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }

                @Override
                public void onProgress(long position, long duration) {
                    // progress is not forwarded to the listener
                }

                @Override
                public void onPlaying() {
                    // Inside the anonymous class, this is the PlaybackListener, not the
                    // AdsPlayView, so that object is what VideoPlayEvents receives for both start
                    // and end.
                    VideoPlayEvents.notifyPlayStart(this);
                }

                @Override
                public void onPaused() {
                    VideoPlayEvents.notifyPlayEnd(this);
                }

            });
        }
    }

    /**
     * Clears this view's listener first, then releases the video player and nulls it so
     * stopPlayback() and a second release() find no player; the video view's own listener is
     * cleared too.
     */
    public void release() {
        this.listener = null;
        if (videoView != null) {
            Player player = videoView.player;
            if (player != null) {
                player.release();
                videoView.player = null;
            }
            videoView.listener = null;
        }
    }

    public void stopPlayback() {
        if (videoView != null) {
            Player player = videoView.player;
            if (player != null) {
                player.stop();
            }
        }
    }

    /**
     * Returns 0 when there is no video view, otherwise whatever the video view reports.
     */
    public long getVideoDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    public void setShowLoadingWhenBuffer(boolean showLoadingWhenBuffer) {
        this.showLoadingWhenBuffer = showLoadingWhenBuffer;
    }

    /**
     * Receives the video callbacks forwarded by play(); image loads produce no callbacks.
     */
    public interface Listener {
        void onError(Exception error, int code);

        void onCompletion();

        void onPrepared();
    }

}
