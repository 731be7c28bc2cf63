/*
 * An RxJava consumer for a storage permission result that logs a fixed info message through
 * TraceLog when the result is false and does nothing when it is true. INSTANCE holds no state, so
 * one shared object serves every subscription.
 */
package app.browser.host;

import app.utils.TraceLog;

/**
 * 存储权限结果回调
 * 权限被拒绝时输出提示
 */
public final class StoragePermissionCallback
        implements io.reactivex.functions.Consumer<Boolean> {

    /**
     * 单例实例
     */
    public static final StoragePermissionCallback INSTANCE =
            new StoragePermissionCallback();

    /**
     * 回调入口
     */
    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            TraceLog.logInfo("\u5b58\u50a8\u6743\u9650\u88ab\u62d2\u7edd");
        }
    }
}
