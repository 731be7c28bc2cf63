/*
 * Record of a third-party app coin amount and its reason type; the two-argument constructor also
 * gives it a token built from device identity and the current time.
 */
package com.lornevik.db.entity;

import com.lornevik.ui.app.App;

import app.activity.DeviceInfo;
import app.utils.AppUtils;

/**
 * 第三方应用的金币缓存
 */
public class BelsaVikEntity {
    public long id;

    public int reason_type;
    public float integral;

    // 唯一识别ID:Mac + Sn + 本地时间戳
    public String token;

    /**
     * With this constructor token stays null and integral 0.
     */
    public BelsaVikEntity() {
    }

    public BelsaVikEntity(int reason_type, float integral) {
        this.reason_type = reason_type;
        this.integral = integral;
        // The token is generated once, at construction, and is not refreshed later.
        this.token = generateToken();
    }

    /**
     * 生成Token的规则
     */
    private String generateToken() {
        String mac = DeviceInfo.getMacAddress(App.getInstance2());
        String sn = DeviceInfo.getSerialNumber();
        // Joins the MAC address, serial number and current millisecond timestamp, then hashes the
        // joined string with AppUtils.md5, so two calls on one device in the same millisecond give
        // the same token.
        String md5 = AppUtils.md5(new StringBuilder(mac).append(sn)
                .append(System.currentTimeMillis()).toString());
        return md5;
    }

    @Override
    public String toString() {
        // Output is labelled CoinEntity and leaves out id.
        return "CoinEntity{" +
                "reason_type=" + reason_type +
                ", integral=" + integral +
                ", token='" + token + '\'' +
                '}';
    }
}
