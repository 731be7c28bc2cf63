package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.filemanager.receiver.UsbReceiver;
import com.lornevik.db.AppDatabase;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.HomeTests;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.TempDirectory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer;

/**
 * The program's start on its host here, Robolectric: runs the stand-in server, points the app at it, creates the
 * real App and starts MainActivity as the HOME activity on a TV-sized landscape screen, then applies the commands
 * read from standard input, one a line, and prints the screen's state after each (and the text of a new toast).
 * It does the host's part as a TV would: the packages named as arguments are installed before MainActivity starts,
 * an arrow key that nothing consumes moves the focus, media plays, the storage root has real sizes, and the device
 * has an ANDROID_ID and a serial number; the storage root is the primary mounted volume, and a folder can be plugged
 * in as a USB disk. With START_DATA=DIR the run is the TV of an earlier run after a reboot: DIR's contents are copied
 * into the app's storage before App is created, and the storage is copied back into DIR at quit.
 * <pre>
 *   key NAME            a key press by its KeyEvent name (DPAD_LEFT, ENTER, BACK, MENU, ...)
 *   hold NAME           a long key press, as a remote sends it
 *   click ID            a click on the view with that id name
 *   longclick ID        a long click on it
 *   text STRING         typed into the focused field (of the dialog when one is shown)
 *   wait MS             lets the main looper and background work run for MS milliseconds
 *   install PACKAGE     installs a package (launcher activity PACKAGE.Main) and sends PACKAGE_ADDED (or REPLACED)
 *   uninstall PACKAGE   removes it and sends PACKAGE_REMOVED
 *   broadcast added|replaced|removed PACKAGE, or broadcast connectivity [none|wifi|ethernet]
 *   plug DIR            mounts DIR (created when absent) as a removable volume and sends MEDIA_MOUNTED
 *   unplug DIR          removes that volume and sends MEDIA_REMOVED
 *   shot FILE           a PNG of the current screen
 *   quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    /** START_DATA=DIR: where the TV's storage is kept between runs; without it each run is a new TV. */
    static final String DATA = System.getenv("START_DATA");

    static StandInServer server;

    public static void main(String[] args) throws Exception {
        server = com.lornevik.TestState.standIn();
        System.out.println("stand-in server at " + server.getBaseUrl());
        System.setProperty("start.packages", String.join(" ", args));
        int failures = new JUnitCore().run(Start.class).getFailures().size();
        server.stop();
        System.exit(failures == 0 ? 0 : 1);
    }

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    int toasts;

    @Test
    public void run() throws Exception {
        if (DATA != null) restore(Paths.get(DATA));
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers at process start; Robolectric only on first use
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a7c93d24b68");
        ShadowSystemProperties.override("ro.serialno", "TV5E1F0A7C");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        File storage = Environment.getExternalStorageDirectory();
        mount(new StorageVolumeBuilder("primary", storage, "Local", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build());
        System.out.println("storage root: " + storage.getAbsolutePath());
        for (String pkg : System.getProperty("start.packages", "").split("\\s+")) {
            if (!pkg.isEmpty()) install(pkg);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        stack.add(Robolectric.buildActivity(MainActivity.class, home).setup());
        waitFor(1500);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        commands:
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "quit": break commands;
                    case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
                    case "hold": hold(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
                    case "click": view(arg).performClick(); break;
                    case "longclick": view(arg).performLongClick(); break;
                    case "text": ((EditText) root().findFocus()).append(arg); break;
                    case "wait": waitFor(Long.parseLong(arg)); break;
                    case "install": app.sendBroadcast(packageIntent(install(arg) ? "replaced" : "added", arg)); break;
                    case "uninstall":
                        shadowOf(app.getPackageManager()).deletePackage(arg);
                        app.sendBroadcast(packageIntent("removed", arg));
                        break;
                    case "broadcast": broadcast(app, arg); break;
                    case "plug": plug(app, Paths.get(arg).toAbsolutePath().normalize().toFile()); break;
                    case "unplug": unplug(app, Paths.get(arg).toAbsolutePath().normalize().toFile()); break;
                    case "shot": shot(arg); break;
                    default: System.out.println("unknown command: " + words[0]);
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
            waitFor(300);
            print();
        }
        if (DATA != null) save(Paths.get(DATA));
    }

    /**
     * Copies DIR's contents into the app's storage before App is created. Robolectric's storage folder is new each run;
     * it is moved to one path for DIR, so that the absolute paths the app stored (its ad media, say) stay valid, as on
     * a TV after a reboot.
     */
    static void restore(Path dir) throws Exception {
        TempDirectory temp = RuntimeEnvironment.getTempDirectory();
        Path base = temp.getBasePath().resolveSibling("launcher-tv-" + Integer.toHexString(dir.toAbsolutePath().normalize().hashCode()));
        delete(base);
        Files.createDirectories(base);
        if (Files.isDirectory(dir)) copy(dir, base);
        Files.delete(temp.getBasePath());
        Field basePath = TempDirectory.class.getDeclaredField("basePath");
        basePath.setAccessible(true);
        basePath.set(temp, base);
    }

    /** Destroys the activities, lets pending preference writes end and closes the database, then puts the app's storage into DIR. */
    void save(Path dir) throws Exception {
        stack.get(stack.size() - 1).pause().stop();
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).destroy();
        ShadowLooper.idleMainLooper();
        android.app.QueuedWork.waitToFinish();
        AppDatabase.DatabaseHolder.instance.close();
        delete(dir);
        copy(RuntimeEnvironment.getTempDirectory().getBasePath(), dir);
        System.out.println("saved the TV's storage in " + dir);
    }

    static void copy(Path from, Path to) throws java.io.IOException {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(Path path) throws java.io.IOException {
        if (!Files.exists(path)) return;
        try (java.util.stream.Stream<Path> paths = Files.walk(path)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    View view(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = root().findViewById(id);
        if (view == null) view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName);
        return view;
    }

    void key(int code) {
        long now = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
    }

    /** Down, the repeats a remote sends while the key is held (the first repeat flagged as the long press), up. */
    void hold(int code) {
        long down = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getKeyRepeatTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int repeat = 1; SystemClock.uptimeMillis() - down < 1000; repeat++) {
            dispatch(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, repeat, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, repeat == 1 ? KeyEvent.FLAG_LONG_PRESS : 0));
            ShadowLooper.idleMainLooper(ViewConfiguration.getKeyRepeatDelay(), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        long up = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(down, up, KeyEvent.ACTION_UP, code, 0));
    }

    /** A key event to the shown dialog or the activity; an arrow key that neither consumes moves the focus, as Android's view root does. */
    void dispatch(KeyEvent event) {
        Dialog dialog = dialog();
        View root = root();
        boolean consumed = dialog != null ? dialog.dispatchKeyEvent(event) : top().dispatchKeyEvent(event);
        int direction = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = root.findFocus();
        if (!consumed && event.getAction() == KeyEvent.ACTION_DOWN && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
    }

    /** Installs PACKAGE on the host with a launcher activity PACKAGE.Main labelled with the name's last part; returns whether it was installed before. */
    boolean install(String pkg) {
        boolean installed;
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            installed = false;
        }
        HomeTests.install(pkg, pkg.substring(pkg.lastIndexOf('.') + 1));
        return installed;
    }

    Intent packageIntent(String kind, String pkg) {
        String action = kind.equals("added") ? Intent.ACTION_PACKAGE_ADDED
                : kind.equals("replaced") ? Intent.ACTION_PACKAGE_REPLACED : Intent.ACTION_PACKAGE_REMOVED;
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, kind.equals("replaced"));
        return intent;
    }

    void broadcast(Application app, String arg) {
        String[] words = arg.split("\\s+");
        Intent intent;
        if (words[0].equals("connectivity")) {
            if (words.length > 1) {
                int type = words[1].equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_ETHERNET;
                shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                        words[1].equals("none") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                                type, 0, true, NetworkInfo.State.CONNECTED));
            }
            intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        } else {
            intent = packageIntent(words[0], words[1]);
        }
        app.sendBroadcast(intent);
    }

    /** Adds a mounted volume to StorageManager, with its folder's real sizes for StatFs. */
    void mount(StorageVolume volume) {
        File dir = volume.getDirectory();
        ShadowStatFs.registerStats(dir, (int) (dir.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (dir.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (dir.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(volume);
    }

    /** A USB disk plugged in: DIR mounted as a removable volume, then the system's MEDIA_MOUNTED broadcast. */
    void plug(Application app, File dir) {
        dir.mkdirs();
        mount(new StorageVolumeBuilder("usb:" + dir, dir, dir.getName(), UserHandle.SYSTEM, Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build());
        app.sendBroadcast(mediaIntent(app, Intent.ACTION_MEDIA_MOUNTED, dir));
    }

    /** The USB disk at DIR pulled out: its volume leaves StorageManager, then the system's MEDIA_REMOVED broadcast. */
    void unplug(Application app, File dir) {
        StorageManager storageManager = app.getSystemService(StorageManager.class);
        List<StorageVolume> volumes = new ArrayList<>(storageManager.getStorageVolumes());
        volumes.removeIf(volume -> volume.getDirectory().equals(dir));
        shadowOf(storageManager).resetStorageVolumeList();
        for (StorageVolume volume : volumes) shadowOf(storageManager).addStorageVolume(volume);
        app.sendBroadcast(mediaIntent(app, Intent.ACTION_MEDIA_REMOVED, dir));
    }

    /** Robolectric registers manifest receivers without their data scheme, so the file: broadcast names the manifest's receiver. */
    Intent mediaIntent(Application app, String action, File dir) {
        return new Intent(action, Uri.fromFile(dir)).setClass(app, UsbReceiver.class);
    }

    void shot(String file) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Idles the main looper while background work runs; follows started and finished activities. */
    void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (started = shadowOf(top()).getNextStartedActivity()) != null) {
                follow(started);
            }
            while (stack.size() > 1 && top().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).resume();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    void follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Exception e) {
            System.out.println("started outside the app: " + intent);
        }
    }

    void print() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity activity = top();
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            StringBuilder fragments = new StringBuilder();
            StringBuilder dialogs = new StringBuilder();
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) dialogs.append(fragment.getClass().getSimpleName()).append(' ');
                else if (fragment.isVisible()) fragments.append(fragment.getClass().getSimpleName()).append(' ');
            }
            System.out.println("fragments: " + fragments);
            System.out.println("dialogs: " + dialogs);
        }
        View focus = root().findFocus();
        List<String> focusTexts = new ArrayList<>();
        if (focus != null) texts(focus, focusTexts);
        System.out.println("focus: " + (focus == null ? "none" : name(focus) + (focusTexts.isEmpty() ? "" : " " + focusTexts)));
        List<String> texts = new ArrayList<>();
        texts(root(), texts);
        System.out.println("texts: " + texts);
    }

    String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getSimpleName();
        }
    }

    void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
