package app.widget;

import core.media.player.api.PlayerListener;
import com.lornevik.ui.widgets.VideoPlayView;
import app.utils.TraceLog;

/**
 * Relays player events to player.listener, which may be null. The loading state is toggled only
 * after started is set.
 */
public class VideoPlayListener implements PlayerListener {
    public final VideoPlayView player;

    public VideoPlayListener(VideoPlayView player) {
        this.player = player;
    }

    @Override
    public void onBufferingEnd() {
        VideoPlayView videoPlayView = player;
        if (videoPlayView.started) {
            videoPlayView.setLoading(false);
        }
        if (player.listener != null) {
            player.listener.onPlaying();
        }
    }

    @Override
    public void onBufferingStart() {
        // Loading is shown only if started is true; onStop is forwarded either way.
        VideoPlayView videoPlayView = player;
        if (videoPlayView.started) {
            videoPlayView.setLoading(true);
        }
        if (player.listener != null) {
            player.listener.onPaused();
        }
    }

    @Override
    public void onCompletion() {
        VideoPlayView videoPlayView = player;
        long position = videoPlayView.player.getCurrentPosition();
        long duration =  videoPlayView.player.getDuration();
        if (player.listener != null) {
            player.listener.onCompletion();
        }
    }

    @Override
    public void onError(Exception e, int errorCode) {
        // Every error is logged, whether or not a listener is set.
        TraceLog.logError("playError:onPlayError--errorCode:"+errorCode+",e:"+e.getMessage());
        if (player.listener != null) {
            player.listener.onError(e, errorCode);
        }
    }

    @Override
    public void onPrepared() {
        if (player.listener != null) {
            player.listener.onPrepared();
        }
    }

    @Override
    public void onProgress() {
        VideoPlayView videoPlayView = player;
        // Reads the current and buffered positions on each call and passes both to onProgress.
        long position = videoPlayView.player.getCurrentPosition();
        long buffered = videoPlayView.player.getBufferedPosition();
        if (player.listener != null) {
            player.listener.onProgress(position, buffered);
        }
    }
}
