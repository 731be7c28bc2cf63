/*
 * A text view that keeps a scroll offset, which grows by scrollSpeed on each frame while scrolling
 * is on, and saves that offset and its flags across instance state. Scrolling is switched off by
 * onPause() and by the view becoming hidden. It is switched back on only by onResume(), which
 * needs initialized set through setInitialized() and the view visible. onDraw() requests the next
 * frame itself, so frames keep coming for as long as scrolling stays true.
 */
package com.lornevik.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.utils.TraceLog;

@SuppressLint("AppCompatCustomView")
public class CustomMarqueeTextView extends TextView {
    /**
     * Kept at zero or below; onDraw() raises it toward 0 and clamps it there.
     */
    public float scrollOffset = 0;
    public boolean scrolling = false;
    public String text = "";
    public float scrollSpeed = 1.2f;
    public boolean initialized = false;

    public CustomMarqueeTextView(Context context) {
        this(context, null);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            Log.i("info", "**************CustomTextView.text  is  null************");
        }

        if (!scrolling)
            return;

        // With speed 1.2 starting from -3.0 the offset goes to -1.8, then -0.6, then 0.6, which is
        // clamped to 0; after that it stays 0 while frames continue.
        scrollOffset += scrollSpeed;
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }

        // Schedules another onDraw() while scrolling is on, which drives the per-frame step.
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by onSaveInstanceState() here goes straight to the superclass, and the
        // fields are left unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        scrollOffset = ss.scrollOffset;
        scrolling = ss.scrolling;
        initialized = ss.initialized;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.scrollOffset = scrollOffset;
        ss.scrolling = scrolling;
        ss.initialized = initialized;
        return ss;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Stops the scrolling while the host is paused; the offset is kept.
     */
    public void onPause() {
        scrolling = false;
    }

    /**
     * Scrolls again after a pause, once the text has been set up and the view is shown.
     */
    public void onResume() {
        if (initialized && getVisibility() == View.VISIBLE) {
            scrolling = true;
            invalidate();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        // Only the change from visible to not visible stops scrolling; becoming visible again does
        // not restart it, only onResume() does.
        if (visibility != View.VISIBLE && wasVisible) {
            scrolling = false;
            invalidate();
        }
    }

    public static class SavedState extends BaseSavedState {
        public boolean scrolling = false;
        public float scrollOffset = 0f;
        public boolean initialized = false;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);

            // Writes the two flags as one boolean array and then the float; the Parcel constructor
            // below must read them in the same order.
            destination.writeBooleanArray(new boolean[]{this.scrolling,
                    this.initialized});
            destination.writeFloat(scrollOffset);
        }

        private SavedState(Parcel in) {
            super(in);

            if (in == null) return;

            // If reading fails, the exception is logged and the fields keep their defaults of
            // false and 0, or whatever was read before the failure.
            try {
                boolean[] vals = new boolean[2];
                in.readBooleanArray(vals);
                this.scrolling = vals[0];
                this.initialized = vals[1];
                this.scrollOffset = in.readFloat();
            } catch (Exception e) {
                TraceLog.logInfo("e:" + e.getMessage());
            }

        }

    }
}
