/*
 * Serves a cross-process Binder interface over the shared UserSession singleton: code 1 stores a
 * login, code 2 returns the stored one, code 3 logs out. Each handled code checks the caller's
 * descriptor token with enforceInterface before reading arguments, then writes a no-exception
 * header so the caller's proxy can read the reply.
 */
package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.activity.UserSession;

public abstract class LauncherInterfaceStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "com.lornevik.launcher.ILauncherInterface";

    @Override
    public IBinder asBinder() {
        return this;
    }

    public LauncherInterfaceStub() {
        // Registering the descriptor lets queryLocalInterface hand this object directly to callers
        // in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in the order the caller wrote them: name, id, timestamp,
            // nickname, portrait.
            String userName = data.readString();
            String userId = data.readString();
            String loginTimestamp = data.readString();
            String nickName = data.readString();
            String headPortrait = data.readString();
            // An incomplete login is dropped silently; the reply still reports success, so the
            // caller cannot tell it was ignored.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginTimestamp)) {
                UserSession.UserSessionHolder.INSTANCE.saveUser(userId, userName, loginTimestamp, nickName, headPortrait);
            }
            reply.writeNoException();
            return true;
        } else if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            UserSession userSession = UserSession.UserSessionHolder.INSTANCE;
            String userId = userSession.getUserId();
            String[] user = null;
            if (!TextUtils.isEmpty(userId)) {
                String userName = userSession.getUserName();
                String loginTimestamp = userSession.getLoginTimestamp();
                if (!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginTimestamp))) {
                    // Same field order as code 1 reads: name, id, timestamp, nickname, portrait.
                    user = new String[]{userName, userId, loginTimestamp, userSession.getNickName(), userSession.getHeadPortrait()};
                }
            }
            reply.writeNoException();
            // A null array is written when no complete session is stored, so the caller must
            // handle null.
            reply.writeStringArray(user);
            return true;
        } else if (code == 3) {
            data.enforceInterface(DESCRIPTOR);
            UserSession.UserSessionHolder.INSTANCE.logout();
            reply.writeNoException();
            return true;
        } else if (code != IBinder.INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // Answers the framework's descriptor query.
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }
}
