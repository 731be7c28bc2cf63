package app.activity;

import android.os.Message;

/**
 * The no-argument Handler binds to the Looper of the thread that first calls
 * TimeManager.addListener, and listener callbacks run there.
 */
public class TickHandler extends android.os.Handler {
    public final TimeManager timeManager;

    public TickHandler(TimeManager timeManager) {
        this.timeManager = timeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 计数到 60 时触发一次，超过 60 后从 1 重新计数
                timeManager.tickCount++;
                // onHourTick fires on the 60th message. The 61st resets the count to 1, so it
                // then fires every 60 messages. At one tick per 60 s, that is about once an hour.
                boolean isHourTick = timeManager.tickCount == 60;
                if (timeManager.tickCount > 60) {
                    timeManager.tickCount = 1;
                }
                // 通知时间
                if (timeManager.listeners != null) {
                    for (TimeManager.TimeListener listener : timeManager.listeners) {
                        if (listener != null) {
                            listener.onTimeUpdated(timeManager.lastTime);
                            if (isHourTick) listener.onHourTick();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
