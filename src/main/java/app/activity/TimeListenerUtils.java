package app.activity;

import java.util.Date;

/**
 * The body of {@link TimeManager.TimeListener#onTimeUpdated}'s default, which MainActivity calls as its super
 * call. It is empty.
 */
public class TimeListenerUtils {

    public static void notifyTimeUpdated(TimeManager.TimeListener listener, Date date) {
    }
}
