/*
 * Holds a total from the JSON key score, starting at -1 so that a reply without the key can be
 * told apart from a real total of 0.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class TotalLGPResponse {
    @SerializedName("score")
    public int totalCoin = -1;

    @Override
    public String toString() {
        return "UploadEventResponse{" +
                "totalCoin=" + totalCoin +
                '}';
    }
}
