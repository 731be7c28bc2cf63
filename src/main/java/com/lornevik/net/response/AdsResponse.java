/*
 * Holds an ad description parsed by Gson, binding the snake_case keys ad_type, ad_duration,
 * up_material and order_id to shorter field names.
 */
package com.lornevik.net.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdsResponse  {

    @SerializedName("ad_type")
    public int type;
    public String token;
    @SerializedName("ad_duration")
    public int duration;
    @SerializedName("up_material")
    public String url;
    //订单id
    @SerializedName("order_id")
    public int orderId;

    /**
     * True only when url, read from up_material, is neither null nor empty; no other field is
     * checked, so an ad with zero duration still passes.
     */
    public boolean isNotNull() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "AdsResponse{" +
                "type=" + type +
                ", token='" + token + '\'' +
                ", duration=" + duration +
                ", url='" + url + '\'' +
                ", orderId=" + orderId +
                '}';
    }
}
