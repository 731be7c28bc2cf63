/*
 * Holds a token and a list of poster entries, each binding app_name and app_image onto packageName
 * and img.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppPoster {
    public String token;

    public List<ListBean> list;

    public static class ListBean {
        @SerializedName("app_name")
        public String packageName;
        @SerializedName("app_image")
        public String img;
    }

}
