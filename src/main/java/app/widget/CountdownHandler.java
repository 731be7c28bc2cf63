/*
 * Drives a CountdownTextView through messages. Start sets running and begins a chain of one-second
 * ticks. Each tick lowers remaining and redraws the text until it goes negative, then posts a
 * stop. The handler shares the view's running, remaining, maxDuration, timeListener and handler
 * fields.
 */
package app.widget;

import android.os.Message;

import app.activity.DurationFormatter;
import com.lornevik.ui.widgets.CountdownTextView;

public class CountdownHandler extends CountdownTextView.MessageHandler {
    public final CountdownTextView view;

    public CountdownHandler(CountdownTextView view) {
        // MessageHandler is an inner class of CountdownTextView, so its constructor must be bound
        // to a view instance with this qualified super call.
        view.super(null);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1537 starts the countdown, 1539 stops it, 1540 is the one-second tick
        switch (msg.what) {
            case 1537: {
                // A second start while running is ignored, so only one tick chain ever runs and
                // onStart fires once.
                if (view.running) {
                    return;
                }
                view.running = true;
                // The first tick is sent without delay, so the display drops by one second as soon
                // as the countdown starts.
                sendEmptyMessage(1540);
                if (view.timeListener != null) {
                    view.timeListener.onStart();
                }
                break;
            }
            case 1539: {
                // Stopping sets running to false, which makes the next pending tick skip
                // rescheduling and ends the chain. A repeated stop is ignored so onStop fires
                // once.
                if (!view.running) {
                    return;
                }
                view.running = false;
                if (view.timeListener != null) {
                    view.timeListener.onStop();
                }
                break;
            }
            case 1540:
                // Locked on the view because running and remaining are both read and changed here.
                synchronized (view) {
                    if (view.running) {
                        view.remaining -= 1000L;
                        // Worked example: with remaining at 3000, ticks show 2000, 1000 and then
                        // 0. The next tick makes it -1000, so remaining is reset to maxDuration
                        // and a stop is posted.
                        if (view.remaining >= 0) {
                            view.setText(DurationFormatter.formatDuration(view.remaining));
                            view.handler.sendMessageDelayed(view.handler.obtainMessage(1540), 1000L);
                        } else {
                            view.remaining = view.maxDuration;
                            view.handler.sendMessage(view.handler.obtainMessage(1539));
                        }
                    }
                }
                break;
        }
    }
}
