/*
 * Checks that WatchFaceView measures itself square, with the side taken from the EXACTLY dimension
 * and capped by the other's AT_MOST bound.
 */
package com.lornevik.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceViewTest {

    @Test
    public void measuresSquareAtTheExactSideWithinTheOthersBound() {
        WatchFaceView view = new WatchFaceView(RuntimeEnvironment.getApplication());
        // An exact width of 600 with at most 400 in height gives a 400 square, because the bound
        // wins.
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(400, view.getMeasuredHeight());

        // An exact height of 500 within an 800 bound stays 500.
        view.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        assertEquals(500, view.getMeasuredWidth());
        assertEquals(500, view.getMeasuredHeight());
    }
}
