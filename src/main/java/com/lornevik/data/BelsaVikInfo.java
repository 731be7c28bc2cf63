/*
 * Plain data record for one third-party token source: name, logo, hourly and boot token amounts,
 * an image selector that Gson fills from the JSON key thirdImage, and local image paths for
 * selected and normal states.
 */
package com.lornevik.data;

import com.google.gson.annotations.SerializedName;

public class BelsaVikInfo {

    //第三方app名称
    public String coinName;
    //第三方app图标logo
    public String coinImage;
    //每小时token数量
    public float perHourAmount;
    //开机token数量
    public float bootAmount;
    //第三方图片
    @SerializedName("thirdImage")
    public ImageSelector imageSelector;
    //本地第三方图选中状态下
    public String selectedLocalPath;
    //本地第三方图默认状态下（未选中）
    public String normalLocalPath;

    @Override
    public String toString() {
        // The two local image paths are left out of this text.
        final StringBuilder sb = new StringBuilder("BelsaVikInfo{");
        sb.append("coinName='").append(coinName).append('\'');
        sb.append(", coinImage='").append(coinImage).append('\'');
        sb.append(", perHourAmount=").append(perHourAmount);
        sb.append(", bootAmount=").append(bootAmount);
        sb.append(", imageSelector=").append(imageSelector);
        sb.append('}');
        return sb.toString();
    }
}
