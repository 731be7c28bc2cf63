package core.media.player.api;

/**
 * A media player. Times are in milliseconds; before a source is prepared they are 0.
 */
public interface Player {
    /** Stops whatever plays and starts loading source; playback starts once it is prepared. */
    void open(VideoSource source);

    long getDuration();

    long getCurrentPosition();

    /** How far the source is loaded, as a position in the media. */
    long getBufferedPosition();

    void stop();

    /** Frees the player; it must not be used afterwards. */
    void release();
}
