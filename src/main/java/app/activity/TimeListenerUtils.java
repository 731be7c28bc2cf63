package app.activity;

import java.util.Date;

/**
 * The bodies of {@link TimeManager.TimeListener}'s default methods, which implementers call as their super
 * call. Both defaults are empty.
 */
public class TimeListenerUtils {

    public static void notifyTimeUpdated(TimeManager.TimeListener listener, Date date) {
    }

    public static void onTimeUpdated(TimeManager.TimeListener listener, Date date) {
    }

    public static void onMinuteTick(TimeManager.TimeListener listener) {
    }

    public static void addTimeListener(TimeManager.TimeListener listener) {
    }
}
