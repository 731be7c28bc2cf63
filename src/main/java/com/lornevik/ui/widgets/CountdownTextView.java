/*
 * A text view that holds countdown state (remaining time, a running flag and a listener) and owns
 * a message handler created in its constructor. When the view leaves the window it clears the
 * running flag, drops every pending handler message and nulls the handler, so code that posts
 * after detach must check the handler for null.
 */
package com.lornevik.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import app.widget.CountdownHandler;

/**
 * count down textview
 */
@SuppressLint("AppCompatCustomView")
public class CountdownTextView extends TextView {
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public long maxDuration = 60 * 60 * 1000;

    public long remaining;
    public boolean running;
    public MessageHandler handler = null;

    public TimeListener timeListener;

    public CountdownTextView(Context ctx) {
        this(ctx, null);
    }

    public CountdownTextView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CountdownTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        this.handler = new CountdownHandler(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.running = false;

        if (this.handler != null) {
            this.handler.removeMessages(1537);
            this.handler.removeMessages(1540);
            this.handler.removeMessages(1539);
        }

        if (this.handler != null) {
            // Passing null removes every callback and message, not only the three kinds removed
            // above.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    public void setTimeViewListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public interface TimeListener {
        void onStart();

        void onStop();
    }

    /**
     * Sending a message first removes pending messages with the same what value; sendMessage and
     * sendMessageDelayed also go through sendMessageAtTime, so they get the same replacement.
     */
    public class MessageHandler extends Handler {
        public MessageHandler(CountdownHandler callback) {
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // keep only the latest pending message of each kind
            this.removeMessages(msg.what);
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
