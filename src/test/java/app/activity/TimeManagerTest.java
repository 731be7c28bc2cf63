package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimeManagerTest {

    @Test
    public void notifiesEveryTickAndTicksHourlyEverySixtiethTime() throws InterruptedException {
        TimeManager manager = TimeManager.TimeManagerHolder.INSTANCE;
        manager.clear(); // as MainActivity leaves it on destroy
        AtomicInteger updates = new AtomicInteger();
        AtomicInteger hours = new AtomicInteger();
        TimeManager.TimeListener listener = new TimeManager.TimeListener() {
            @Override public void onTimeUpdated(Date date) { updates.incrementAndGet(); }
            @Override public void onHourTick() { hours.incrementAndGet(); }
        };
        manager.addListener(listener);
        assertEquals(1, updates.get()); // told at once
        assertTrue(manager.timer != null);
        // The Timer runs its tasks in time order on one thread: once this later task has run,
        // the first tick (delay 0) has handed its message on, and none follows after cancel.
        CountDownLatch firstTickDone = new CountDownLatch(1);
        manager.timer.schedule(new TimerTask() {
            @Override public void run() { firstTickDone.countDown(); }
        }, 1);
        assertTrue(firstTickDone.await(30, TimeUnit.SECONDS));
        manager.timer.cancel(); // the minute ticks are driven below, one TickTask run each
        ShadowLooper.idleMainLooper();
        manager.tickCount = 0;
        updates.set(0);

        TickTask tick = new TickTask(manager);
        for (int minute = 1; minute <= 120; minute++) {
            tick.run();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(120, updates.get());
        assertEquals(2, hours.get());
        manager.clear();
    }
}
