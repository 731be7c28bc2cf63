/*
 * Holds a channel's area and name, a coin balance and a theme-switch flag, plus a BelsaVikInfo
 * read from the JSON key coinList.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;
import com.lornevik.data.BelsaVikInfo;

public class ChannelResponse {
    public String area;
    //频道名称
    public String channel;
    // long币余额
    public Integer longCoin;
    /**
     * Boxed like longCoin, so null marks an absent key and must be handled before it is compared
     * as an int.
     */
    public Integer canSwitchTheme;

    /**
     * JSON key coinList binds to belsaVikInfo.
     */
    @SerializedName("coinList")
    public BelsaVikInfo belsaVikInfo;

    @Override
    public String toString() {
        return "ChannelResponse{" +
                "area='" + area + '\'' +
                ", channel='" + channel + '\'' +
                ", longCoin=" + longCoin +
                ", canSwitchTheme=" + canSwitchTheme +
                ", belsaVikInfo=" + belsaVikInfo +
                '}';
    }
}
