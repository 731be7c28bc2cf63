package core.media.player.api;

/**
 * What to play: an http(s)/file/content URL or a plain file path.
 */
public class VideoSource {
    public final String url;

    public VideoSource(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "VideoSource{" + url + "}";
    }
}
