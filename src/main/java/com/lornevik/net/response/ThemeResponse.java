/*
 * Holds a theme name and the background_image value read into image.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class ThemeResponse {

    public String name;
    @SerializedName("background_image")
    public String image;

    @Override
    public String toString() {
        return "ThemeResponse{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
