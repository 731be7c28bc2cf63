package app.widget;

import d.g.a.b.b;
import com.lornevik.ui.widgets.VideoPlayView;
import app.utils.TraceLog;

/**
 * Relays player events to player.listener, which may be null. The loading state is toggled only
 * after started is set.
 */
public class VideoPlayListener implements b {
    public final VideoPlayView player;

    public VideoPlayListener(VideoPlayView player) {
        this.player = player;
    }

    @Override
    public void a() {
        VideoPlayView videoPlayView = player;
        if (videoPlayView.started) {
            videoPlayView.setLoading(false);
        }
        if (player.listener != null) {
            player.listener.onStart();
        }
    }

    @Override
    public void b() {
        // Loading is shown only if started is true; onStop is forwarded either way.
        VideoPlayView videoPlayView = player;
        if (videoPlayView.started) {
            videoPlayView.setLoading(true);
        }
        if (player.listener != null) {
            player.listener.onStop();
        }
    }

    @Override
    public void c() {
        VideoPlayView videoPlayView = player;
        long position = videoPlayView.player.getCurrentPosition();
        long duration =  videoPlayView.player.getDuration();
        if (player.listener != null) {
            player.listener.onCompletion();
        }
    }

    @Override
    public void d(Exception e, int errorCode) {
        // Every error is logged, whether or not a listener is set.
        TraceLog.logError("playError:onPlayError--errorCode:"+errorCode+",e:"+e.getMessage());
        if (player.listener != null) {
            player.listener.onError(e, errorCode);
        }
    }

    @Override
    public void e() {
        if (player.listener != null) {
            player.listener.onPrepared();
        }
    }

    @Override
    public void f() {
        VideoPlayView videoPlayView = player;
        // Reads the current and buffered positions on each call and passes both to onProgress.
        long position = videoPlayView.player.getCurrentPosition();
        long buffered = videoPlayView.player.getBufferedPosition();
        if (player.listener != null) {
            player.listener.onProgress(position, buffered);
        }
    }
}
