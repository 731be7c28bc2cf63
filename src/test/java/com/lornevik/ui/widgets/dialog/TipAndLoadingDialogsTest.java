/*
 * Runs three dialogs through one test. GrayTipDialog, shown in a plain FragmentActivity, opens
 * with focus on cancel, closes on either button and reports cancel and then confirm to its
 * callback. TipDialog, opened from the home fragment by resource ids, hides its cancel view and
 * closes on confirm without leaving a PswSettingDialog shown. In LockListActivity, the first BACK
 * only dismisses the LoadingDialog, and after toggleLoading a BACK on it finishes the activity.
 */
package com.lornevik.ui.widgets.dialog;

import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lornevik.R;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.lock.LockListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.manage.ui.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class TipAndLoadingDialogsTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void greyConfirmTipAndLoadingDialogs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Each callback appends to calls, so the check below proves both which callbacks ran and
        // their order.
        GrayTipDialog grey = new GrayTipDialog(null, new GrayTipDialog.ActionCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        grey.title = "Log out?";
        grey.tip = "You can sign in again";
        grey.showDialogFragment(host.getSupportFragmentManager(), grey.TAG);
        // The shown instance is looked up again from the fragment manager before its views are
        // read.
        grey = dialog(host, GrayTipDialog.class);
        assertEquals("Log out?", grey.mTvTitle.getText().toString());
        assertTrue(grey.mTvCancel.isFocused());
        click(grey, R.id.tv_cancel);
        // The same GrayTipDialog object is shown a second time after cancel dismissed it.
        grey.showDialogFragment(host.getSupportFragmentManager(), grey.TAG);
        click(dialog(host, GrayTipDialog.class), R.id.tv_confirm);
        assertEquals(List.of("cancel", "confirm"), calls);
        assertFalse(showing(host, GrayTipDialog.class));

        MainActivity main = startHome(0);
        // The test expects the second id's string as the tip text and the cancel view to be GONE.
        main.homeFragment.showTipDialog(main.homeFragment.getView(), 2131558674, 2131558664, false, null);
        TipDialog tip = dialog(main, TipDialog.class);
        assertEquals(main.getString(2131558664), tip.mTvTip.getText().toString());
        assertEquals(View.GONE, tip.mTvCancel.getVisibility());
        click(tip, R.id.tv_confirm);
        assertFalse(showing(main, TipDialog.class));
        // Confirming must not go on to show a PswSettingDialog.
        assertFalse(showing(main, PswSettingDialog.class));

        LockListActivity screen = Robolectric.buildActivity(LockListActivity.class).setup().get();
        screen.showLoading();
        keys(dialog(screen, LoadingDialog.class), KeyEvent.KEYCODE_BACK);
        assertFalse(showing(screen, LoadingDialog.class));
        // The first BACK only dismisses the loading dialog, and the activity stays open.
        assertFalse(screen.isFinishing());
        // toggleLoading shows the loading dialog again, which the next line finds.
        screen.toggleLoading();
        keys(dialog(screen, LoadingDialog.class), KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }
}
