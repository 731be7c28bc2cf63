/*
 * Decides, for each error, whether to wait and signal another attempt or to give up. It increments
 * retryCount on the shared RetryConfig and never resets it, so the count spans every error that
 * config sees.
 */
package net.torbeto;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryFunction implements Function {
    public final RetryConfig config;

    public RetryFunction(RetryConfig config) {
        this.config = config;
    }

    @Override
    public Object apply(Object throwable) {
        Throwable error = (Throwable) throwable;
        this.config.retryCount++;
        Observable result;
        // With maxRetries 3 and delayMillis 3000, errors one to three each yield a single tick
        // after 3 s on the computation scheduler, and the fourth yields the error itself.
        if (this.config.retryCount <= this.config.maxRetries) {
            long delay = this.config.delayMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // Math.max clamps a negative delay to 0, so the tick fires at once.
            result = Observable.timer(Math.max(delay, 0L), unit, scheduler);
        } else {
            // Retries used up: pass the error on
            Objects.requireNonNull(error, "exception is null");
            result = Observable.error(error);
        }

        return result;
    }
}
