/*
 * Holds the retry settings and the running retry count. It turns a stream of errors into a stream
 * of delays or a final error by flat-mapping each error through a RetryFunction that shares this
 * object.
 */
package net.torbeto;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RetryConfig implements Function {
    public int delayMillis;
    public int maxRetries;
    public int retryCount;
    public String tag;

    /**
     * The fields start at 3000 ms and 3 retries, then the arguments replace both.
     */
    public RetryConfig(int delayMillis, int maxRetries) {
        this.delayMillis = 3000;
        this.maxRetries = 3;
        this.retryCount = 0;
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
    }

    public RetryConfig(int delayMillis, int maxRetries, String tag) {
        this.delayMillis = 3000;
        this.maxRetries = 3;
        this.retryCount = 0;
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
        this.tag = tag;
    }

    @Override
    public Object apply(Object sourceObservable) {
        return ((Observable) sourceObservable).flatMap(new RetryFunction(this), false, Integer.MAX_VALUE);
    }
}
