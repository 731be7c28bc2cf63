/*
 * Checks the home screen's app picker under Robolectric in a landscape TV configuration. Each test
 * installs apps, starts the home activity, and opens AppPickerDialog from the footer of the likes
 * row. It then checks which apps the picker offers and what picking one writes. setUp calls
 * reset() so that installed apps and liked rows from an earlier test do not carry over.
 */
package app.manage.ui;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.widgets.dialog.DialogTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.VerticalAutoCenterRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.db.task.InsertLikeOnSubscribe;
import app.db.task.LikedPackagesQuery;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AppPickerDialogTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void picksAnAppNotYetLikedAndAddsIt() {
        installApp("com.example.game", false);
        installApp("com.example.video", false);
        AppData game = new AppData();
        game.packageName = "com.example.game";
        // Liking the game first means the picker must leave it out, so of the two installed apps
        // only the video app is offered.
        query(new InsertLikeOnSubscribe(game));
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        // The footer click only works once the home has loaded both lists and stopped blocking
        // input, so the test waits for one like and two apps first.
        waitFor(() -> home.likeAdapter.getData().size() == 1 && home.appAdapter.getData().size() == 2 && !home.isInputBlocked());

        home.likeAdapter.getFooterLayout().getChildAt(0).performClick();
        AppPickerDialog picker = dialog(activity, AppPickerDialog.class);
        assertEquals(1, picker.apps.size());
        assertEquals("com.example.video", picker.apps.get(0).packageName);
        waitFor(() -> picker.recyclerView.getChildCount() == 1);
        picker.recyclerView.getChildAt(0).performClick();

        waitFor(() -> home.likeAdapter.getData().size() == 2);
        // The new like is appended after the existing one at index 1, and LikedPackagesQuery
        // returns both packages in that same order.
        assertEquals("com.example.video", ((LikeEntity) home.likeAdapter.getData().get(1)).data.packageName);
        assertEquals(List.of("com.example.game", "com.example.video"), query(LikedPackagesQuery.INSTANCE));
        assertFalse(showing(activity, AppPickerDialog.class));
    }

    @Test
    public void downFromTheLastLaidOutRowDoesNotMoveUp() {
        // Twenty apps, app10 to app29, give the picker more rows than it lays out at once, so the
        // last laid-out child is not the last adapter item.
        for (int i = 10; i < 30; i++) installApp("com.example.app" + i, false);
        MainActivity activity = startHome(0);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        waitFor(() -> home.appAdapter.getData().size() == 20 && !home.isInputBlocked());
        home.likeAdapter.getFooterLayout().getChildAt(0).performClick();
        VerticalAutoCenterRecyclerView list = dialog(activity, AppPickerDialog.class).recyclerView;
        waitFor(() -> list.getChildCount() > 0 && list.getFocusedChild() != null);

        View last = list.getChildAt(list.getChildCount() - 1);
        int from = list.getChildAdapterPosition(last);
        last.requestFocus();
        keys(dialog(activity, AppPickerDialog.class), KeyEvent.KEYCODE_DPAD_DOWN);
        // from < 19 shows the focused row is not item 19, the final one, so Down has rows below
        // it. Focus must then stay on that row or move below it, never above.
        assertTrue(from < 19);
        assertTrue(list.getChildAdapterPosition(list.getFocusedChild()) >= from);
    }
}
