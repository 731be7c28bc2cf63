package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lornevik.launcher.MainActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The program's start on its host here, Robolectric: runs the stand-in server, points the app at it, creates the
 * real App and starts MainActivity as the HOME activity on a TV-sized landscape screen, then applies the commands
 * read from standard input, one a line, and prints the screen's state after each:
 * <pre>
 *   key NAME            a key press by its KeyEvent name (DPAD_LEFT, ENTER, BACK, MENU, ...)
 *   click ID            a click on the view with that id name
 *   longclick ID        a long click on it
 *   text STRING         typed into the focused field
 *   wait MS             lets the main looper and background work run for MS milliseconds
 *   broadcast added|replaced|removed PACKAGE, or broadcast connectivity
 *   shot FILE           a PNG of the current screen
 *   quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    static StandInServer server;

    public static void main(String[] args) throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("launcher.api.base", server.getBaseUrl());
        System.out.println("stand-in server at " + server.getBaseUrl());
        int failures = new JUnitCore().run(Start.class).getFailures().size();
        server.stop();
        System.exit(failures == 0 ? 0 : 1);
    }

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers at process start; Robolectric only on first use
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        stack.add(Robolectric.buildActivity(MainActivity.class, home).setup());
        waitFor(1500);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "quit": return;
                    case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
                    case "click": view(arg).performClick(); break;
                    case "longclick": view(arg).performLongClick(); break;
                    case "text": ((EditText) top().getWindow().getDecorView().findFocus()).append(arg); break;
                    case "wait": waitFor(Long.parseLong(arg)); break;
                    case "broadcast": broadcast(app, arg); break;
                    case "shot": shot(arg); break;
                    default: System.out.println("unknown command: " + words[0]);
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
            waitFor(300);
            print();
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
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, code, 0);
            Dialog dialog = dialog();
            if (dialog != null) dialog.dispatchKeyEvent(event);
            else top().dispatchKeyEvent(event);
        }
    }

    void broadcast(Application app, String arg) {
        String[] words = arg.split("\\s+");
        Intent intent;
        if (words[0].equals("connectivity")) {
            intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        } else {
            String action = words[0].equals("added") ? Intent.ACTION_PACKAGE_ADDED
                    : words[0].equals("replaced") ? Intent.ACTION_PACKAGE_REPLACED : Intent.ACTION_PACKAGE_REMOVED;
            intent = new Intent(action, Uri.parse("package:" + words[1]));
            intent.putExtra(Intent.EXTRA_REPLACING, words[0].equals("replaced"));
        }
        app.sendBroadcast(intent);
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
        System.out.println("focus: " + (focus == null ? "none" : name(focus)));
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
