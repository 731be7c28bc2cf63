/*
 * A text view that registers itself with the shared TimeManager when it is built and shows each
 * time it is given in a 12-hour format with an AM/PM marker.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import app.activity.TimeManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeClock extends androidx.appcompat.widget.AppCompatTextView implements TimeManager.TimeListener {

    public SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa");

    public HomeClock(Context context) {
        this(context, null);
    }

    public HomeClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TimeManager.TimeManagerHolder.INSTANCE.addListener(this);
    }

    @Override
    public void onTimeUpdated(Date date) {
        // Uses the default locale; for 14:05 the text becomes 2:05 followed by that locale's PM
        // marker.
        timeFormat = new SimpleDateFormat("h:mm aa");
        setText(timeFormat.format(date));
    }

    @Override
    public void onHourTick() {
        TimeManager.TimeListener.super.onHourTick();
    }

}
