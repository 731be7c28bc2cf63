package app.utils;

/**
 * 一对时间值
 */
public class TimePair {
    /**
     * Both values start at zero, and the class fixes no unit for them.
     */
    public long firstValue = 0L;
    public long secondValue = 0;
}
