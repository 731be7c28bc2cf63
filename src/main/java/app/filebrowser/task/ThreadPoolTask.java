/*
 * AsyncTask base whose runInPool runs tasks in parallel on THREAD_POOL_EXECUTOR, passing one
 * empty-string argument.
 */
package app.filebrowser.task;

import android.os.AsyncTask;

/**
 * 线程池Task的抽象封装
 */
public abstract class ThreadPoolTask<T> extends AsyncTask<Object, Integer, T> {

    public ThreadPoolTask() {
    }

    /**
     * 使用线程池提交任务
     */
    public void runInPool() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

}
