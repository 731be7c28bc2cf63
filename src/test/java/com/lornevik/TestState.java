package com.lornevik;

import app.activity.ActivityStack;
import app.activity.TimeManager;
import app.utils.SpUtils;

import com.lornevik.db.AppDatabase;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The app's singletons live as long as the JVM, while Robolectric makes a new Application for each test: this gives
 * each test the fresh singletons and empty database that a new process would have.
 */
public final class TestState {
    private TestState() {
    }

    public static void reset() throws Exception {
        // Android creates the manifest's content providers at process start; Robolectric only on first use
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        SpUtils.instanceCache.clear();
        TimeManager.TimeManagerHolder.INSTANCE.clear();
        ActivityStack.getInstance().clear();
        fresh(app.activity.TimeManager.TimeManagerHolder.class, "INSTANCE");
        fresh(app.activity.BelsaVikManager.SingletonHolder.class, "instance");
        fresh(app.activity.UserSession.UserSessionHolder.class, "INSTANCE");
        fresh(app.activity.ObservableInt.ObservableIntHolder.class, "INSTANCE");
        fresh(app.activity.AdsUploadState.InstanceHolder.class, "INSTANCE");
        fresh(app.utils.DataNotifier.InstanceHolder.class, "INSTANCE");
        fresh(app.lifecycle.DiskAutoShowObserver.ObserverHolder.class, "INSTANCE");
        fresh(app.filebrowser.task.DirectoryLoader.Holder.class, "instance");
        fresh(net.zendezo.DownloadManager.InstanceHolder.class, "instance");
        fresh(app.task.download.AppDownloadManager.Holder.class, "instance"); // after DataNotifier: it registers there
        core.app.activity.IpManager.ipInfo = null;
        Thread clear = new Thread(() -> AppDatabase.DatabaseHolder.instance.clearAllTables());
        clear.start();
        clear.join();
    }

    /** Starts a stand-in server on a free port and points the app's API clients at it. */
    public static StandInServer standIn() throws IOException {
        StandInServer server = new StandInServer(0).start();
        System.setProperty("launcher.api.base", server.getBaseUrl());
        return server;
    }

    /** Lets the main looper (50 ms of its time a step) and background threads run until done; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs one of the app's database tasks off the main thread, as the app does (Room refuses it); returns its first value. */
    public static <T> T query(ObservableOnSubscribe<T> task) {
        return Observable.create(task).subscribeOn(Schedulers.io()).blockingFirst();
    }

    static void fresh(Class<?> holder, String name) throws Exception {
        Field field = holder.getDeclaredField(name);
        Constructor<?> constructor = field.getType().getDeclaredConstructor();
        constructor.setAccessible(true);
        field.set(null, constructor.newInstance());
    }
}
