/*
 * Holds marquee data: a package name, a content string and play_second. All three are private and
 * reached through getter and setter pairs named after the snake_case fields.
 */
package com.lornevik.net.response;

public class MarqueeResponse {

    private String package_name;
    private String content;
    private int play_second;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 when play_second was never set; no range is enforced, so negative values pass
     * through.
     */
    public int getPlay_second() {
        return play_second;
    }

    public void setPlay_second(int play_second) {
        this.play_second = play_second;
    }

    @Override
    public String toString() {
        return "MarqueeResponse{" +
                "package_name='" + package_name + '\'' +
                ", content='" + content + '\'' +
                ", play_second=" + play_second +
                '}';
    }
}
