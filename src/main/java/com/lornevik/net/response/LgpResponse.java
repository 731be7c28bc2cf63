/*
 * Holds a coin count from qty, a user id string from customer_id, a mac string and a now_time
 * value. now_time is kept as a boxed Integer so that an absent key stays null.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class LgpResponse {
    @SerializedName("qty")
    public int coin;

    @SerializedName("customer_id")
    public String userId;

    public String mac;

    @SerializedName("now_time")
    public Integer time;

    /**
     * Logged under the label CoinResponse, not the class name.
     */
    @Override
    public String toString() {
        return "CoinResponse{" +
                "coin=" + coin +
                ", userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", time=" + time +
                '}';
    }
}
