/*
 * Holds one process-wide set of flags for the boot ad: whether it was shown, clicked, canceled or
 * reported, plus two upload markers and a pending update task. Callers reach it through
 * InstanceHolder.INSTANCE. Both markers start at NOT_UPLOAD and the mark methods move them to
 * UPLOADING. isUploadable lets a caller start each upload only while its own marker is still
 * NOT_UPLOAD.
 */
package app.activity;

import com.lornevik.data.ToUpdateTask;
import com.lornevik.net.request.AdsUploadEvent;

/**
 * 广告上报状态
 */

public class AdsUploadState {
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, so JVM class initialisation creates the
         * single instance lazily and only once.
         */
        public static AdsUploadState INSTANCE = new AdsUploadState();
    }

    /**
     * 是否被取消
     */
    public boolean isCanceled;
    /**
     * 是否展示
     */
    public boolean isShown;
    /**
     * 是否单击
     */
    public boolean isClicked;
    /**
     * 是否上报
     */
    public boolean isReported;
    /**
     * 准备好的广告上报事件
     */
    public AdsUploadEvent adsUploadEvent;
    /**
     * 数据上报状态
     */
    public UploadStatus uploadStatus;
    /**
     * 广告上报状态
     */
    public UploadStatus adsUploadStatus;

    /**
     * 更新任务
     */
    public ToUpdateTask updateTask;

    /**
     * 由助手应用启动（跳过开机广告）
     */
    public boolean launchedFromAssist;

    /**
     * 开机广告任务已结束
     */
    public boolean bootAdsTaskFinished;

    public void markBootAdsTaskFinished() {
        bootAdsTaskFinished = true;
    }

    public boolean isBootAdsTaskFinished() {
        return bootAdsTaskFinished;
    }

    public void markAdsTaskUploading() {
        uploadStatus = UploadStatus.UPLOADING;
    }

    public void markAdsUploadStateUploading() {
        adsUploadStatus = UploadStatus.UPLOADING;
    }

    public ToUpdateTask getUpdateTask() {
        return updateTask;
    }

    private AdsUploadState() {
        isCanceled = false;
        isShown = false;
        isClicked = false;
        isReported = false;

        adsUploadEvent = null;

        uploadStatus = UploadStatus.NOT_UPLOAD;
        adsUploadStatus = UploadStatus.NOT_UPLOAD;

        updateTask = null;
    }

    /**
     * 是否可以上报
     *
     * @param isAdsUpload :true 广告上报
     */
    public boolean isUploadable(boolean isAdsUpload) {
        // Each marker is checked on its own. For example, adsUploadStatus UPLOADING with
        // uploadStatus NOT_UPLOAD gives false for true and true for false.
        boolean b;
        if (isAdsUpload) {
            b = adsUploadStatus == UploadStatus.NOT_UPLOAD;
        } else {
            b = uploadStatus == UploadStatus.NOT_UPLOAD;
        }
        return b;
    }

    public enum UploadStatus {
        NOT_UPLOAD, UPLOADING, UPLOADED
    }
}
