package core.media.player.api;

/**
 * Events of a Player, delivered on the main thread.
 */
public interface PlayerListener {
    /** Playback runs (again): the first frame is shown, or buffering has caught up. */
    void onBufferingEnd();

    /** Playback waits for data: loading a new source, or buffering in the middle. */
    void onBufferingStart();

    void onCompletion();

    /**
     * @param errorCode the MediaPlayer "what" code, or {@link #ERROR_TIMEOUT} or {@link #ERROR_OPEN}
     */
    void onError(Exception e, int errorCode);

    void onPrepared();

    /** Sent about once a second while playing; the positions are read from the player. */
    void onProgress();

    int ERROR_TIMEOUT = -110;
    int ERROR_OPEN = -1004;
}
