/*
 * Stores a package name and a banner image address, the same two fields that Banner reads from the
 * network.
 */
package com.lornevik.db.entity

data class BannerEntity(
        val packageName: String,// 包名
        val url: String// banner图片地址
)
