/*
 * Binds RemoteService in Robolectric and calls its binder the way another process would, by raw
 * transaction codes: 1 saves five user strings, 2 returns them as a string array and 3 clears
 * them. The saved values must reach the UserSession singleton and come back in order, and clearing
 * must leave no array and empty preferences.
 */
package com.lornevik.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import app.activity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    private IBinder binder;

    /**
     * Builds the request as an AIDL stub expects, with the interface token first and then each
     * string in order. The reply is rewound to position 0 before readException, which rethrows any
     * exception the service wrote, so the caller can read results right after the header.
     */
    private Parcel call(int code, String... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.lornevik.launcher.ILauncherInterface");
        for (String arg : args) {
            data.writeString(arg);
        }
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void anotherAppSavesReadsAndClearsTheUser() throws Exception {
        binder = Robolectric.setupService(RemoteService.class).onBind(new Intent());
        // transaction 1 carries userName, userId, loginTimestamp, nickName, headPortrait
        call(1, "alice", "u42", "1700000000", "Alice", "http://img/a.png");
        UserSession session = UserSession.UserSessionHolder.INSTANCE;
        assertEquals("u42", session.getUserId());
        assertEquals("alice", session.getUserName());
        assertArrayEquals(new String[]{"alice", "u42", "1700000000", "Alice", "http://img/a.png"},
                call(2).createStringArray());

        call(3);
        // After code 3, code 2 returns a null array, and the session's preferences hold no keys at
        // all.
        assertNull(call(2).createStringArray());
        assertEquals(0, session.getPreferences().prefs.getAll().size());
    }
}
