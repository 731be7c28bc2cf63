/*
 * Shared transformer that makes an Observable subscribe on the RxJava io scheduler and deliver its
 * events on the Android main thread; INSTANCE holds no state, so one object serves every stream.
 */
package net.torbeto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class IoTransformer implements ObservableTransformer {
    public static final IoTransformer INSTANCE = new IoTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        Observable subscribed = upstream.subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainThread, "scheduler == null");
        return subscribed.observeOn(mainThread);
    }
}
