package com.common.data;

/**
 * One event posted through {@link app.utils.DataNotifier}: an event number and its payload.
 */
public class BaseObservableData<T> {
    private final int type;
    private final T data;

    public BaseObservableData(int type) {
        this(type, null);
    }

    public BaseObservableData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
