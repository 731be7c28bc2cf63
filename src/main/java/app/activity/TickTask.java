/*
 * Timer job whose each run makes TimeManager refresh its time and queue a tick.
 */
package app.activity;

import java.util.TimerTask;

public class TickTask extends TimerTask {
    public final TimeManager timeManager;

    public TickTask(TimeManager timeManager) {
        this.timeManager = timeManager;
    }

    @Override
    public void run() {
        timeManager.refreshTime();
    }
}
