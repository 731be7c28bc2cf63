/*
 * Gson maps a banner JSON object onto this class, reading the package_name and banner_img keys
 * into packageName and url.
 */
package com.lornevik.net.response

import com.google.gson.annotations.SerializedName

data class Banner(
        @SerializedName("package_name")
        val packageName: String,// 包名
        @SerializedName("banner_img")
        val url: String// banner图片地址
)
