package app.utils;

import android.util.Log;

import i.a.g_2;
import i.a.m_2;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * 日志跟踪工具类，简化日志打印
 */

public class TraceLog {

    public static String lastFileName;
    public static String lastMethodName;
    public static int lastLineNumber;

    public static String buildLogMessage(String msg){
        StringBuffer sb=new StringBuffer("");
        sb.append(lastMethodName);
        sb.append("(").append(lastFileName).append(":").append(lastLineNumber).append(")");
        sb.append(msg);
        return sb.toString();
    }

    public static void logError(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(lastFileName, buildLogMessage(logText));
    }

    public static void recordCaller(StackTraceElement[] stackTraceElements) {
        // Element 0 is the log method that built the Throwable, so element 1 is its caller.
        lastFileName =stackTraceElements[1].getFileName();
        lastMethodName =stackTraceElements[1].getMethodName();
        lastLineNumber =stackTraceElements[1].getLineNumber();
    }

    public static void logInfo(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(lastFileName, buildLogMessage(logText));
    }

    public static void logWarning(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(lastFileName, buildLogMessage(logText));
    }

    public static volatile i.a.s.c<? super Throwable> errorHandler;
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These exception types are passed on as they are; any other error is wrapped in
            // i.a.r.e first.
            boolean isMyError= (((error instanceof i.a.r.c) || (error instanceof i.a.r.b))
                    || ((error instanceof IllegalStateException) || (error instanceof NullPointerException))
                    || ((error instanceof IllegalArgumentException) || (error instanceof i.a.r.a)));
            if (!isMyError) {
                error = new i.a.r.e(error);
            }
        }
        // Reading the volatile field once keeps the null check and the call on the same handler.
        i.a.s.c<? super Throwable> f = errorHandler;
        if (f != null) {
            try {
                f.a(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
                handler.uncaughtException(currentThread, e);
            }
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, error);
    }
    public static void setErrorHandler(i.a.s.c<? super Throwable> errorHandler) {
        TraceLog.errorHandler = errorHandler;
    }

    @SuppressWarnings("unchecked")
    public static <T> g_2<T> passThrough(g_2<T> handler) {
        return handler;
    }
    public static m_2 createScheduler(Callable<m_2> handler) {
        m_2 f;
        try {
            // A null result becomes a NullPointerException, caught below like any other failure.
            f = Objects.requireNonNull(handler.call(), "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw i.a.t.h.e.a(ex);
        }

        return f;
    }

}
