/*
 * Drives CountdownTextView through its handler with a 3-second duration. The start message is sent
 * twice, and the main looper is then advanced in steps to check the mm:ss text each second. The
 * view must stop at 00:00, restore remaining to the full duration, and report exactly one start
 * and one stop.
 */
package com.lornevik.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountdownTextViewTest {

    @Test
    public void countsDownOnceASecondThenStopsAndResets() {
        CountdownTextView view = new CountdownTextView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        view.setTimeViewListener(new CountdownTextView.TimeListener() {
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); }
        });
        view.maxDuration = 3000;
        view.remaining = 3000;

        view.handler.sendEmptyMessage(1537);
        view.handler.sendEmptyMessage(1537); // a second start while running is ignored
        ShadowLooper.idleMainLooper();
        assertTrue(view.running);
        // Right after the start, the text already reads 00:02 out of the 3000 ms remaining.
        assertEquals("00:02", view.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:01", view.getText().toString());
        // Three more seconds go past zero: the view stops at 00:00 instead of counting below it,
        // and remaining is back at 3000.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:00", view.getText().toString());
        assertFalse(view.running);
        assertEquals(3000, view.remaining);
        assertEquals(List.of("start", "stop"), events);
    }
}
