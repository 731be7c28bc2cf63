/*
 * Maps the media player's events onto videoPlayView.listener. Buffering start becomes onPaused and
 * buffering end becomes onPlaying, while prepared, completion and error pass straight through.
 * Progress events are turned into the current and buffered positions read from
 * videoPlayView.player.
 */
package app.widget;

import core.media.player.api.PlayerListener;
import com.lornevik.ui.widgets.VideoPlayView;
import app.utils.TraceLog;

/**
 * Relays player events to videoPlayView.listener, which may be null. The loading state is toggled only
 * after showLoadingWhenBuffer is set.
 */
public class VideoPlayListener implements PlayerListener {
    /**
     * Read again on every event, so a new listener or flag value set on the view takes effect at
     * the next callback.
     */
    public final VideoPlayView videoPlayView;

    public VideoPlayListener(VideoPlayView videoPlayView) {
        this.videoPlayView = videoPlayView;
    }

    @Override
    public void onBufferingEnd() {
        // The loading indicator is cleared only for views that turned showLoadingWhenBuffer on,
        // matching the start case.
        if (videoPlayView.showLoadingWhenBuffer) {
            videoPlayView.setLoading(false);
        }
        if (videoPlayView.listener != null) {
            videoPlayView.listener.onPlaying();
        }
    }

    @Override
    public void onBufferingStart() {
        // Loading is shown only if showLoadingWhenBuffer is true; onStop is forwarded either way.
        if (videoPlayView.showLoadingWhenBuffer) {
            videoPlayView.setLoading(true);
        }
        if (videoPlayView.listener != null) {
            // The listener hears onPaused here, and onPlaying once buffering ends.
            videoPlayView.listener.onPaused();
        }
    }

    @Override
    public void onCompletion() {
        long position = videoPlayView.player.getCurrentPosition();
        long duration =  videoPlayView.player.getDuration();
        if (videoPlayView.listener != null) {
            videoPlayView.listener.onCompletion();
        }
    }

    @Override
    public void onError(Exception e, int errorCode) {
        // Errors are logged even when no listener is set.
        TraceLog.logError("playError:onPlayError--errorCode:"+errorCode+",e:"+e.getMessage());
        if (videoPlayView.listener != null) {
            videoPlayView.listener.onError(e, errorCode);
        }
    }

    @Override
    public void onPrepared() {
        if (videoPlayView.listener != null) {
            videoPlayView.listener.onPrepared();
        }
    }

    @Override
    public void onProgress() {
        long position = videoPlayView.player.getCurrentPosition();
        long buffered = videoPlayView.player.getBufferedPosition();
        if (videoPlayView.listener != null) {
            // The second argument is the buffered position, not the duration. For example, 5000
            // and 12000 mean 5 s played and 12 s buffered.
            videoPlayView.listener.onProgress(position, buffered);
        }
    }
}
