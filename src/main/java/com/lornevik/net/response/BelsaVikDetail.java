/*
 * One BelsaVik ledger entry: creation time text, amount as coin, a private reason_type code and a
 * description, filled either by Gson or by the constructor.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class BelsaVikDetail {

    @SerializedName("created_at")
    public String timeStr;
    //龙金币数量
    @SerializedName("integral")
    public float coin;
    @SerializedName("reason_type")
    private int type;
    public String desc;

    public BelsaVikDetail(String timeStr, float coin, int type, String desc) {
        this.timeStr = timeStr;
        this.coin = coin;
        this.type = type;
        this.desc = desc;
    }

    /**
     * Only reason_type 3 counts as an expense; every other code reads as not an expense.
     */
    public boolean isExpenses() {
        return type == 3;
    }

    @Override
    public String toString() {
        return "BelsaVikDetail{" +
                "timeStr='" + timeStr + '\'' +
                ", coin=" + coin +
                ", type=" + type +
                ", desc='" + desc + '\'' +
                '}';
    }
}
