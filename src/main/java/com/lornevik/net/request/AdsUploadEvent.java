/*
 * Carries one ad-display record for upload: order id, page type, source type, durations and a
 * finish flag, tagged with a user id. The no-argument and three-argument constructors read the
 * user id from the UserSession holder when the object is created. The five-argument constructor
 * takes the id as given. getUserId turns a missing id into an empty string.
 */
package com.lornevik.net.request;

import app.activity.UserSession;

public class AdsUploadEvent {
    public long startTimeMills;

    public long sourceDuration;
    // 广告订单ID
    public int orderId;
    // 持续时间
    public long duration;
    // 广告类别
    public int type;
    // 源资源类型
    public int sourceType;
    // 是否完成
    private int finish = 2;
    private String userId;

    public int getFinish() {
        return finish;
    }

    public AdsUploadEvent() {
        loadUserId();
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * Overwrites userId with whatever the session holder returns now, so it can be called again
     * after construction to refresh it.
     */
    public void loadUserId() {
        userId = UserSession.UserSessionHolder.INSTANCE.getUserId();
    }

    /**
     * Leaves out userId, startTimeMills and sourceDuration.
     */
    @Override
    public String toString() {
        return "AdsUploadEvent{" +
                "orderId=" + orderId + '\'' +
                ", duration=" + duration +
                ", adPageType=" + type +
                ", sourceType=" + sourceType +
                ", finish=" + finish +
                '}';
    }

    /**
     * Sets userId without consulting the session and never writes startTimeMills, sourceDuration
     * or duration, so they stay 0.
     */
    public AdsUploadEvent(String userId, int orderId, int type, int sourceType, int finish) {
        this.orderId = orderId;
        this.type = type;
        this.sourceType = sourceType;
        this.finish = finish;
        this.userId = userId;
    }

    public AdsUploadEvent(int orderId, int type, int sourceType) {
        loadUserId();
        this.orderId = orderId;
        this.type = type;
        this.sourceType = sourceType;
    }

    /**
     * Maps true to 1 and false to 2, which is also the starting value, so an event counts as
     * unfinished until this is called with true.
     */
    public void setStateFinished(boolean state) {
        this.finish = state ? 1 : 2;
    }

    // 广告页面类型
    public interface Type {
        int BOOT = 1;
        int HOME = 2;
        int ADS = 3;

    }

    public interface SourcType {
        int VIDEO = 1;
        int IMG = 2;
    }

}
