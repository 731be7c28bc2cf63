/*
 * The shared ObservableInt instance notifies each registered listener once per setValue, even when
 * the value repeats. Adding the same listener twice registers it only once, and removing it stops
 * further notifications.
 */
package app.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObservableIntTest {

    @Test
    public void everySetNotifiesEachListenerOnce() {
        ObservableInt coins = ObservableInt.ObservableIntHolder.INSTANCE;
        List<Integer> seen = new ArrayList<>();
        ObservableInt.ObservableIntListener listener = seen::add;
        coins.addListener(listener);
        // A duplicate registration must not cause a second notification.
        coins.addListener(listener);
        coins.setValue(5).setValue(5);
        assertEquals("5", coins.getValueString());
        coins.removeListener(listener);
        coins.setValue(7);
        // Both 5s arrive once each, and the 7 set after removal never does.
        assertEquals(List.of(5, 5), seen);
    }
}
