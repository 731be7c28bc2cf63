/*
 * Groups coin amounts for tasks: sign and app_score as floats, and a nested StoreBean with a link
 * and package. It also holds a nested AdScoreBean, read from ad_score, with an order id, duration
 * and material address alongside two scores. Each nested object is null when its key is absent.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class TaskCoinResponse {

    @SerializedName("sign")
    public float signCoin;
    @SerializedName("app_score")
    public float installAppCoin;
    public StoreBean store;
    @SerializedName("ad_score")
    public AdScoreBean adScore;

    @Override
    public String toString() {
        return "TaskCoinResponse{" +
                "signCoin=" + signCoin +
                ", installAppCoin=" + installAppCoin +
                ", store=" + store +
                ", adScore=" + adScore +
                '}';
    }

    public static class StoreBean {
        @SerializedName("score")
        public float coin;
        public String link;
        @SerializedName("package")
        public String packageName;

        /**
         * Wraps coin in quotes in this text even though it is a float.
         */
        @Override
        public String toString() {
            return "StoreBean{" +
                    "coin='" + coin + '\'' +
                    ", link='" + link + '\'' +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }

    /**
     * Holds both order_score, read into watchAdsCoin, and score; they are separate keys, and
     * neither is derived from the other here.
     */
    public static class AdScoreBean {
        @SerializedName("order_score")
        public float watchAdsCoin;
        @SerializedName("order_id")
        public int orderId;
        public float score;
        @SerializedName("ad_duration")
        public int duration;
        /**
         * Uses the same key names as AdsResponse (order_id, ad_duration, up_material), so one JSON
         * shape fills the matching fields of either class.
         */
        @SerializedName("up_material")
        public String url;

        @Override
        public String toString() {
            return "AdScoreBean{" +
                    "watchAdsCoin=" + watchAdsCoin +
                    ", orderId=" + orderId +
                    ", score=" + score +
                    ", duration=" + duration +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
