/*
 * Saves a user through the UserSession singleton and reads the stored values back from the
 * "user_info" preferences. It then checks that logout empties them and notifies listeners.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void saveStoresTheIdEncodedReadsItBackAndLogoutClears() {
        SpUtils.instanceCache.clear(); // the holder of "user_info" for this run's app
        UserSession session = UserSession.UserSessionHolder.INSTANCE;
        // The singleton keeps state between tests, so it is cleared at the start and again at the
        // end.
        session.clear();
        List<Boolean> told = new ArrayList<>();
        session.addListener(told::add);
        session.saveUser("u42", "alice", "1700000000", "Alice", "http://img/a.png");

        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
        // Clearing the cached fields forces the getters to read from preferences.
        session.userId = null;
        session.userName = null;
        assertEquals("alice", file.getString("USER_NAME", null));
        // The id is stored in a different form from the raw value, yet getUserId decodes it back
        // to "u42". The name is stored as is.
        assertNotEquals("u42", file.getString("USER_ID", null));
        assertEquals("u42", session.getUserId());
        assertEquals("alice", session.getUserName());
        assertTrue(session.isActive());

        session.logout();
        assertEquals("", session.getUserName());
        // Logout leaves the preferences file empty, and getUserName then returns "" rather than
        // null.
        assertTrue(session.getPreferences().prefs.getAll().isEmpty());
        // The listener is told true on save and false on logout, in that order.
        assertEquals(List.of(true, false), told);
        session.clear();
    }
}
