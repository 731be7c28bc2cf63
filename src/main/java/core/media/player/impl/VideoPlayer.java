/*
 * Plays a VideoSource through one android.media.MediaPlayer and reports its progress to a
 * PlayerListener. open creates or resets the MediaPlayer, attaches it to the renderer and starts
 * an asynchronous prepare. onPrepared then starts playback and begins a progress poll on the
 * main-thread handler. The prepared, released, bufferedPercent and mediaPlayer fields are shared
 * by the public calls, the MediaPlayer callbacks and the two runnables. Each one checks these
 * fields before touching the player. release is terminal: afterwards open returns at once and
 * callbacks are ignored.
 */
package core.media.player.impl;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import core.media.player.PlayerManager;
import core.media.player.api.Player;
import core.media.player.api.PlayerListener;
import core.media.player.api.VideoSource;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Player on android.media.MediaPlayer. A source plays as soon as it is prepared; the video goes to
 * the renderer's surface. All listener calls happen on the main thread.
 */
public class VideoPlayer implements Player,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Delay between progress polls, and also the delay before the first poll after prepare.
     */
    public static final long PROGRESS_INTERVAL_MS = 1000L;

    public final Context context;
    public final PlayerListener listener;
    public final SurfaceRenderer renderer;
    /**
     * Both runnables are posted to this handler, so they run on the main thread. cancelTimers
     * removes them from this same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created at the first open and reused by later opens through reset. It is set to null only by
     * release.
     */
    public MediaPlayer mediaPlayer;
    public VideoSource source;
    /** Longest time a source may take to prepare; 0 means no limit. */
    public long timeoutMs = 0L;
    /**
     * Set in onPrepared and cleared by open, stop, fail and release. The position getters return 0
     * while it is false.
     */
    public boolean prepared = false;
    /**
     * Never reset once set, so a released player cannot be reopened.
     */
    public boolean released = false;
    /**
     * Last percentage from onBufferingUpdate. open resets it to 0 so a new stream does not inherit
     * the old value.
     */
    public int bufferedPercent = 0;

    /**
     * Abandons a prepare that has not finished in time. It resets the player and reports
     * ERROR_TIMEOUT with the configured limit in the message.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the state again in case prepare finished or release ran before this callback
            // was removed.
            if (!prepared && mediaPlayer != null && !released) {
                resetQuietly();
                fail(new TimeoutException("prepare timed out after " + timeoutMs + " ms: " + source),
                        PlayerListener.ERROR_TIMEOUT);
            }
        }
    };

    /**
     * Polls once per interval and calls onProgress only while playing. It reposts itself until the
     * player is released or no longer prepared.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (released || mediaPlayer == null || !prepared) return;
            boolean playing;
            try {
                // isPlaying throws in the error state. The poll then ends without reposting.
                playing = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                return;
            }
            if (playing && listener != null) {
                listener.onProgress();
            }
            // Reposts even while not playing, so notifications resume when playback does.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoPlayer(Context context, PlayerListener listener, SurfaceRenderer renderer) {
        // Prefers the application context, so the player does not hold on to the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.renderer = renderer;
        // Registration is skipped when no PlayerManager instance exists. release unregisters under
        // the same condition.
        if (PlayerManager.instance != null) {
            PlayerManager.instance.register(this);
        }
    }

    /**
     * Read only by open, so a new value applies from the next source on.
     */
    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void open(VideoSource source) {
        // Cancels timers left from the previous source, so its timeout cannot fail this one.
        if (released) return;
        cancelTimers();
        this.source = source;
        prepared = false;
        bufferedPercent = 0;
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        } else {
            // reset returns the reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        if (renderer != null) {
            renderer.attach(mediaPlayer);
        }
        try {
            String url = source == null ? null : source.url;
            // A null or empty url takes the same catch path as a failed setDataSource and is
            // reported as ERROR_OPEN.
            if (url == null || url.isEmpty()) {
                throw new IOException("empty source");
            }
            if (url.contains("://")) {
                mediaPlayer.setDataSource(context, Uri.parse(url));
            } else {
                mediaPlayer.setDataSource(url);
            }
            // Returns at once. The outcome arrives through onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            resetQuietly();
            fail(e, PlayerListener.ERROR_OPEN);
            return;
        }
        if (listener != null) {
            listener.onBufferingStart();
        }
        // The timeout is armed only when it is positive.
        if (timeoutMs > 0) {
            handler.postDelayed(timeoutRunnable, timeoutMs);
        }
    }

    public MediaPlayer createMediaPlayer() {
        // Every callback is routed to this object, so its fields track the player's state.
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        return player;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || !prepared) return 0L;
        try {
            // A negative duration, which MediaPlayer reports when none is known, becomes 0.
            return Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0L;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) return 0L;
        try {
            return Math.max(0, mediaPlayer.getCurrentPosition());
        } catch (IllegalStateException e) {
            return 0L;
        }
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        // A local file is loaded as a whole; MediaPlayer reports buffering only for streams.
        if (isLocalSource()) return duration;
        // Multiplies before dividing, so the result is not truncated. For example, 120000 ms at 25
        // % gives 120000 * 25 / 100 = 30000.
        return duration * bufferedPercent / 100;
    }

    public boolean isLocalSource() {
        String url = source == null ? null : source.url;
        return url != null && (!url.contains("://") || url.startsWith("file://"));
    }

    @Override
    public void stop() {
        // Stops the progress poll and the timeout first, so neither acts on the stopped player.
        cancelTimers();
        if (mediaPlayer == null) return;
        if (prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Already stopped or in an error state.
            }
        } else {
            // Still preparing: reset abandons the pending prepare.
            resetQuietly();
        }
        // Cleared on both paths, so the getters return 0 and the poll does not repost. Playing
        // again needs open, which resets the player.
        prepared = false;
    }

    @Override
    public void release() {
        if (released) return;
        // Set before any teardown, so callbacks arriving during release return early.
        released = true;
        cancelTimers();
        if (renderer != null) {
            // The renderer is released before the MediaPlayer it was attached to.
            renderer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the player makes the runnables and getters return early afterwards.
            mediaPlayer = null;
        }
        prepared = false;
        if (PlayerManager.instance != null) {
            PlayerManager.instance.unregister(this);
        }
    }

    public void cancelTimers() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    public void resetQuietly() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException ignored) {
            // Nothing to reset.
        }
    }

    /**
     * Does not reset the MediaPlayer itself. The open and timeout paths reset it before calling
     * here, but onError does not.
     */
    public void fail(Exception e, int errorCode) {
        cancelTimers();
        prepared = false;
        if (listener != null) {
            listener.onError(e, errorCode);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a late callback once released, or one from any MediaPlayer other than the
        // current one.
        if (released || mp != mediaPlayer) return;
        // Prepare succeeded, so the pending timeout must not fire.
        handler.removeCallbacks(timeoutRunnable);
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
        // The listener may have stopped or released the player.
        if (released || !prepared || mediaPlayer == null) return;
        mediaPlayer.start();
        // Without a video track no frame is rendered, so playback counts as running at once.
        if (mediaPlayer.getVideoWidth() == 0 && mediaPlayer.getVideoHeight() == 0 && listener != null) {
            listener.onBufferingEnd();
        }
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (released) return;
        // Stops polling but leaves prepared set, so duration and position stay readable after
        // completion.
        handler.removeCallbacks(progressRunnable);
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (released) return true;
        // The listener receives MediaPlayer's what value as the code here, unlike the ERROR_OPEN
        // and ERROR_TIMEOUT paths.
        fail(new IOException("MediaPlayer error what=" + what + " extra=" + extra + " source=" + source), what);
        // Handled: MediaPlayer then does not report a completion as well.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (released || listener == null) return false;
        // Buffering start and end, plus the first rendered video frame, are forwarded. Other codes
        // are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                listener.onBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                listener.onBufferingEnd();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only streams report this value. getBufferedPosition bypasses it for local sources.
        bufferedPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Forwards the new video dimensions so the renderer can size its surface.
        if (renderer != null) {
            renderer.onVideoSizeChanged(width, height);
        }
    }
}
