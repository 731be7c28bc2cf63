/*
 * Process-wide Observable that broadcasts BaseObservableData to its observers through the
 * InstanceHolder singleton.
 */
package app.utils;

import com.common.data.BaseObservableData;

import java.util.Observable;

public class DataNotifier extends Observable {
    public static final int DEFAULT_VALUE = 0;
    public static class InstanceHolder {
        public static DataNotifier INSTANCE = new DataNotifier();
    }

    private DataNotifier () {

    }

    public void notifyData(BaseObservableData baseObservableData) {
        // Without setChanged, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(baseObservableData);
    }

}
