/*
 * Formats a millisecond duration as "H:MM:SS", or as "MM:SS" when under an hour. For example,
 * 3,725,000 ms gives "1:02:05" and 65,000 ms gives "01:05".
 */
package app.activity;

import java.util.Formatter;
import java.util.Locale;

public class DurationFormatter {
    public static String formatDuration(long timeLength) {
        long sec = (timeLength / 1000) % 60;
        long min = (timeLength / 1000 / 60) % 60;
        long hour = (timeLength / 1000 / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hour > 0) {
            return mFormatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            return mFormatter.format("%02d:%02d", min, sec).toString();
        }
    }
}
