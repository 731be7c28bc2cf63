package com.lornevik.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.activity.TimeManager;

/**
 * When the time or time zone is set, the clocks are told at once.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TimeManager.TimeManagerHolder.INSTANCE.refreshTime();
    }
}
