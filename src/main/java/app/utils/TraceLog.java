/*
 * Logs through android.util.Log, using the caller's file name as the tag and prefixing the message
 * with "method(file:line)". Each log method captures a stack trace, recordCaller stores frame 1
 * (the caller of that log method) in shared static fields, and buildLogMessage then reads those
 * fields. The methods are synchronized so another logging thread cannot overwrite the fields
 * between these two steps.
 */
package app.utils;

import android.util.Log;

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
        // No separator is added before msg, so the output reads like "onClick(Main.java:42)text".
        sb.append("(").append(lastFileName).append(":").append(lastLineNumber).append(")");
        sb.append(msg);
        return sb.toString();
    }

    public static synchronized void logError(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(lastFileName, buildLogMessage(logText));
    }

    public static void recordCaller(StackTraceElement[] stackTraceElements) {
        lastFileName =stackTraceElements[1].getFileName();
        lastMethodName =stackTraceElements[1].getMethodName();
        lastLineNumber =stackTraceElements[1].getLineNumber();
    }

    public static synchronized void logInfo(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(lastFileName, buildLogMessage(logText));
    }

    public static synchronized void logWarning(String logText) {
            recordCaller(new Throwable().getStackTrace());
            Log.w(lastFileName, buildLogMessage(logText));
    }

}
