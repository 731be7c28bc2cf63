/*
 * One Lgp history row: date text, an amount kept as a string from qty, a private add_subtraction
 * code, a come_from_type code and a title.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class LgpDetail {
    @SerializedName("date_added")
    public String date;
    @SerializedName("qty")
    public String coin;
    @SerializedName("add_subtraction")
    private Integer coinType;
    @SerializedName("come_from_type")
    public Integer fromType;

    /**
     * True only when add_subtraction equals 1; any other code reads as not income.
     */
    public boolean isIncome() {
        return coinType == 1;
    }
    public String title;

    /**
     * Logged under the label CoinDetail, not the class name.
     */
    @Override
    public String toString() {
        return "CoinDetail{" +
                "date='" + date + '\'' +
                ", coin='" + coin + '\'' +
                ", title='" + title + '\'' +
                ", fromType=" + fromType +
                ", coinType=" + coinType +
                '}';
    }
}
