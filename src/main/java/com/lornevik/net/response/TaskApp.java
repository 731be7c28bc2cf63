/*
 * Describes one task app from JSON: id, name, package, image, link, score as coin, and is_download
 * as hadGotCoin. It also carries the fields hadInstalled, state and downloadProgress, which keep
 * their initial values unless the JSON carries matching keys.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class TaskApp {

    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("app_package")
    public String packageName;
    @SerializedName("app_img")
    public String img;
    @SerializedName("app_link")
    public String url;
    @SerializedName("score")
    public float coin;
    @SerializedName("is_download")
    public int hadGotCoin;
    /**
     * Only 1 counts as got; 0 and any other code read as false.
     */
    public boolean hadGotCoin() {
        return hadGotCoin == 1;
    }

    /**
     * These start as not installed, state 0 and progress 0, and nothing in this class changes
     * them.
     */
    public boolean hadInstalled = false;
    public int state = 0;
    public int downloadProgress = 0;

    /**
     * Writes back in the same 1/0 coding, so hadGotCoin() reports the new state at once.
     */
    public void setHadGotCoin(boolean hadGotCoin) {
        this.hadGotCoin = hadGotCoin ? 1 : 0;
    }

    @Override
    public String toString() {
        return "TaskApp{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", coin=" + coin +
                ", hadGotCoin=" + hadGotCoin +
                ", hadInstalled=" + hadInstalled +
                ", state=" + state +
                ", downloadProgress=" + downloadProgress +
                '}';
    }
}
