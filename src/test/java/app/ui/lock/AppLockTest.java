/*
 * Covers locking an app from its menu on the home screen. The first lock goes from a TipDialog
 * into PswSettingDialog, which asks for the password twice. Once a password exists, locking goes
 * through InputPswDialog instead. Keys and clicks go through DialogTestHost helpers. Results are
 * read back from the PSW_LOCK preference and from the lock rows returned by LoadLocksOnSubscribe.
 */
package app.ui.lock;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.lornevik.R;
import com.lornevik.db.entity.LockEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.dialog.InputPswDialog;
import com.lornevik.ui.widgets.dialog.PswSettingDialog;
import com.lornevik.ui.widgets.dialog.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.db.task.LoadLocksOnSubscribe;
import app.utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AppLockTest {
    /**
     * Digit key codes that type the password 1234.
     */
    private static final int[] DIGITS_1234 = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4};

    /**
     * Resolves a string resource through the Robolectric application, to compare it with dialog
     * titles and toasts.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Package names of all stored locks, in the order LoadLocksOnSubscribe returns them.
     */
    private static List<String> lockedPackages() {
        List<String> names = new ArrayList<>();
        for (LockEntity e : query(LoadLocksOnSubscribe.INSTANCE)) names.add(e.data.packageName);
        return names;
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void firstLockSetsPasswordThenLocksApp() throws Exception {
        installApp("com.example.game", false);
        MainActivity activity = startHome(0);
        click(appMenu(activity, "com.example.game"), R.id.menu_lock);

        TipDialog tip = dialog(activity, TipDialog.class);
        // With no password stored, confirming the tip leads to PswSettingDialog.
        click(tip, R.id.tv_confirm);
        PswSettingDialog setting = dialog(activity, PswSettingDialog.class);
        keys(setting, DIGITS_1234);
        click(setting, R.id.tv_confirm);
        // After the first entry the same dialog stays open and its title changes to
        // psw_lock_label_tip2, asking for the second entry.
        assertEquals(str(R.string.psw_lock_label_tip2), setting.mTvTitle.getText().toString());
        keys(setting, DIGITS_1234);
        click(setting, R.id.tv_confirm);

        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        // A locked app drops out of the home app list, so an empty list shows the lock has taken
        // effect.
        waitFor(() -> home.appAdapter.getData().isEmpty());
        // The confirmed password is saved in plain form under PSW_LOCK.
        assertEquals("1234", SpUtils.getDefault().prefs.getString("PSW_LOCK", ""));
        assertEquals(List.of("com.example.game"), lockedPackages());
        assertFalse(showing(activity, PswSettingDialog.class));
        assertEquals(str(2131558674), dialog(activity, TipDialog.class).mTvTitle.getText().toString());
    }

    @Test
    public void passwordPromptRefusesBlankAndWrongThenLocks() throws Exception {
        installApp("com.example.game", false);
        MainActivity activity = startHome(0);
        // With a password already stored, the lock menu item opens InputPswDialog instead of the
        // first-lock flow.
        SpUtils.getDefault().prefs.edit().putString("PSW_LOCK", "1234").commit();

        click(appMenu(activity, "com.example.game"), R.id.menu_lock);
        InputPswDialog prompt = dialog(activity, InputPswDialog.class);
        keys(prompt, DIGITS_1234); // typed, then all deleted: blank again
        // Focus goes back to the password view so that the four DEL presses clear the four typed
        // digits.
        prompt.mPswView.requestFocus();
        keys(prompt, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL);
        click(prompt, R.id.tv_confirm);
        assertEquals(str(R.string.psw_can_not_be_blank), ShadowToast.getTextOfLatestToast());
        // A blank entry keeps the prompt open with a toast. A wrong entry, 1111, closes the prompt
        // and locks nothing.
        assertTrue(prompt.requireDialog().isShowing());
        keys(prompt, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1);
        click(prompt, R.id.tv_confirm);
        assertEquals(str(R.string.psw_is_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(showing(activity, InputPswDialog.class));
        assertTrue(lockedPackages().isEmpty());

        // A new prompt with the right password completes the lock.
        click(appMenu(activity, "com.example.game"), R.id.menu_lock);
        prompt = dialog(activity, InputPswDialog.class);
        keys(prompt, DIGITS_1234);
        click(prompt, R.id.tv_confirm);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        waitFor(() -> home.appAdapter.getData().isEmpty());
        assertEquals(List.of("com.example.game"), lockedPackages());
    }
}
