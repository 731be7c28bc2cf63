/*
 * A process-wide integer holder that pushes each new value to registered listeners. addListener
 * creates the list on first use and skips duplicates. setValue stores the value, then calls
 * onValueChanged on each listener in the order they were added. clear drops all listeners, so the
 * next addListener starts a new list.
 */
package app.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可观察的整形
 */
public class ObservableInt {
    public static class ObservableIntHolder {
        public static ObservableInt INSTANCE = new ObservableInt();
    }

    private ObservableInt() {
    }

    public int value;

    public int extra;

    public List<ObservableIntListener> listeners = null;

    public interface ObservableIntListener {
        /**
         * 值已变
         */
        void onValueChanged(int value);

        default void onValueReset(int value) {
        }
    }

    public void addListener(ObservableIntListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ObservableIntListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public ObservableInt setValue(int value) {
        this.value = value;
        // Listeners hear every call, even when the value did not change. With no listeners, only
        // the value is stored.
        if (listeners != null && listeners.size() > 0) {
            for (ObservableIntListener listener : listeners) {
                listener.onValueChanged(this.value);
            }
        }
        return this;
    }

    public void clear() {
        listeners = null;
    }

    public String getValueString() {
        return String.valueOf(this.value);
    }
}
