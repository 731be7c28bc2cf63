/*
 * Plain data holder for one ad entry: its type, display order, material source type, display
 * duration, token, online URL and local cache path.
 */
package com.lornevik.db.entity;

public class AdsEntity {
    public long id;

    // 广告类型
    public int type;
    // 广告的顺序
    public int orderId;
    // 广告素材的来源类型
    public int source_type;
    // 展示时长
    public long duration;
    // 标志id
    public String token;
    // 素材的在线地址
    public String url;
    // 素材的缓存地址
    public String savePath;

    /**
     * The no-argument constructor leaves every field at its default, zero or null.
     */
    public AdsEntity() {
    }

    /**
     * Parameters put orderId before type, unlike the field order; id is not set here and stays 0.
     */
    public AdsEntity(int orderId, int type, int source_type, long duration, String token, String url, String savePath) {
        this.orderId = orderId;
        this.type = type;
        this.source_type = source_type;
        this.duration = duration;
        this.token = token;
        this.url = url;
        this.savePath = savePath;
    }
}
