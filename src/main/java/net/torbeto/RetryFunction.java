package net.torbeto;

import android.text.TextUtils;

import app.utils.TraceLog;

import i.a.g_2;
import i.a.m_2;
import i.a.t.e.b.w;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryFunction implements i.a.s.d_2 {
    public final RetryConfig config;

    public RetryFunction(RetryConfig config) {
        this.config = config;
    }

    /**
     * Called once per upstream error, and each call uses up one retry from the shared config.
     */
    @Override
    public Object apply(Object throwable) {
        Throwable error = (Throwable) throwable;
        this.config.retryCount++;
        g_2 result;
        // With maxRetries 3, errors one to three each wait delayMillis before a retry, and the
        // fourth error is passed on.
        if (this.config.retryCount <= this.config.maxRetries) {
            if (!TextUtils.isEmpty(this.config.tag)) {
                String tag = this.config.tag;
            }
            long delay = (long) this.config.delayMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            m_2 scheduler = i.a.v.a.a_3;
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // A negative delay is clamped to zero, so the retry happens at once.
            w timer = new w(Math.max(delay, 0L), unit, scheduler);
            result = TraceLog.passThrough(timer);
        } else {
            // Retries used up: pass the error on
            Objects.requireNonNull(error, "exception is null");
            i.a.t.b.a.e errorSupplier = new i.a.t.b.a.e<>(error);
            result = TraceLog.passThrough(new i.a.t.e.b.g_2<>(errorSupplier));
        }

        return result;
    }
}
