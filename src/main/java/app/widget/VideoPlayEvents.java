/*
 * Static notify methods for playback start, end and progress; each has an empty body.
 */
package app.widget;

import com.lornevik.ui.widgets.VideoPlayView;

public final class VideoPlayEvents {

    public static void notifyPlayStart(VideoPlayView.PlaybackListener listener) {
    }

    public static void notifyPlayEnd(VideoPlayView.PlaybackListener listener) {
    }

    public static void notifyProgress(VideoPlayView.PlaybackListener listener, long progress,
            long max) {
    }
}
