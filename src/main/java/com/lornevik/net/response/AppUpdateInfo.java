/*
 * Describes an available app update as parsed by Gson, with app_url and app_md5_value bound to url
 * and md5.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class AppUpdateInfo {
    //版本名称
    public String version;
    public String channel;
    //是否更新
    public int update;

    @SerializedName("app_url")
    public String url;

    /**
     * Only stores the checksum string; this class does not compare it against anything.
     */
    @SerializedName("app_md5_value")
    public String md5;
    public String document;

    /**
     * The label reads AppUpdateInfoNew and the keys printed are the JSON names, so log searches
     * should use those.
     */
    @Override
    public String toString() {
        return "AppUpdateInfoNew{" +
                "version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", update=" + update +
                ", app_url='" + url + '\'' +
                ", app_md5_value='" + md5 + '\'' +
                ", document='" + document + '\'' +
                '}';
    }
}
