/*
 * Pairs packageName, bound to JSON key app_list, with url, bound to link, and prints both in
 * toString.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class ConfigAppResponse {
    /**
     * Declared as a String, so the app_list value must arrive as a single JSON string.
     */
    @SerializedName("app_list")
    public String packageName;
    @SerializedName("link")
    public String url;

    @Override
    public String toString() {
        return "ConfigAppResponse{" +
                "packageName='" + packageName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
