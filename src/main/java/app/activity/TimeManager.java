/*
 * Keeps one shared current-time Date and ticks listeners about once a minute. The first
 * addListener starts a Timer whose TickTask calls refreshTime on the timer thread. refreshTime
 * updates lastTime and posts message 1 to a TickHandler, which counts ticks and calls listeners on
 * its own thread. clear stops both and resets the state, so the next addListener starts over.
 */
package app.activity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import app.utils.TraceLog;

/**
 * 时间帮助类
 */

public class TimeManager {
    public static class TimeManagerHolder {
        public static TimeManager INSTANCE = new TimeManager();
    }
    private TimeManager() {
    }
    public interface TimeListener {
        /**
         * 更新时间
         * @param date date
         */
        default void onTimeUpdated(Date date) {
        }

        /**
         * 每计时 60 次回调一次
         */
        default void onHourTick() {
        }
    }

    public Date lastTime;
    public List<TimeListener> listeners = null;

    /**
     * 添加监听器并更新时间
     *
     * @param listener listener
     */
    public void addListener(TimeListener listener) {
        if (!hasInitialized) {
            synchronized (this) {
                if (hasInitialized) {
                    TraceLog.logWarning("TimeManager hadInit");
                } else {
                    lastTime = new Date();
                    if (timer == null) {
                        timer = new Timer();
                        // With an initial delay of 0 and a period of 60 000 ms, the first tick
                        // comes at once and then one follows each minute.
                        timer.schedule(new TickTask(this), 0, 60 * 1000);
                    }
                    hasInitialized = true;
                    if (handler == null) {
                        // TickHandler uses Handler's no-argument constructor, which binds to the
                        // calling thread's Looper. The first addListener must therefore run on a
                        // thread that has one, and tick callbacks run on that thread.
                        handler = new TickHandler(this);
                    }
                }
            }
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // A new listener refreshes lastTime and notifies every listener, not only the new one;
            // a duplicate changes nothing. lastTime is one Date updated in place, so a listener
            // that keeps it must copy it.
            lastTime.setTime(System.currentTimeMillis());
            if (listeners != null) {
                for (TimeManager.TimeListener l : listeners) {
                    if (l != null) {
                        l.onTimeUpdated(lastTime);
                    }
                }
            }
        }
    }

    public Timer timer;
    public boolean hasInitialized = false;
    public Handler handler = null;

    public void refreshTime() {
        if (hasInitialized) {
            lastTime.setTime(System.currentTimeMillis());
            if (handler != null) {
                // Dropping a still-queued tick first keeps at most one message 1 waiting.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        }
    }

    public int tickCount = 0;

    /** Stops the tick timer and drops the listeners; the next addListener starts again. */
    public synchronized void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        listeners = null;
        hasInitialized = false;
        tickCount = 0;
    }
}
