/*
 * Keeps the signed-in user in one process-wide session backed by the user_info preferences file,
 * and tells listeners when the login state changes. saveUser writes the fields to both preferences
 * and memory, the getters read memory first and fall back to preferences, and logout clears both;
 * each then calls notifyLoginStateChanged. refresh asks the server whether this login is still
 * valid and logs out if not. sync copies the coin balance into ObservableInt.
 */
package app.activity;

import app.ui.logout.HomePresenter;
import com.common.data.BaseObservableData;
import com.lornevik.data.LoginStateCheckResult;
import com.lornevik.net.response.ChannelResponse;
import com.lornevik.net.response.LoginCheckReponse;
import net.bravelin.ResponseObserver;
import net.torbeto.IoTransformer;
import android.text.TextUtils;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.utils.SpUtils;
import app.utils.TraceLog;
import app.utils.DataNotifier;

/*
 * <pre>
 *     desc   : 用户会话
 * </pre>
 */

public class UserSession {
    public static class UserSessionHolder {
        public static UserSession INSTANCE = new UserSession();
    }

    private UserSession(){}

    public boolean isLoggedIn = false;

    public String userId = null;

    public String userName = null;

    public String loginTimestamp = null;

    public String nickName = null;

    public String headPortrait = null;

    public boolean updateLoggedIn() {
        // The state is derived from the user id alone, so this call may read and decrypt the
        // stored id. An empty id counts as logged out.
        isLoggedIn = !TextUtils.isEmpty(getUserId());
        return isLoggedIn;
    }

    public boolean isActive() {
        return updateLoggedIn();
    }

    public void clear() {
        // Only the listeners are dropped; the stored user and isLoggedIn stay.
        listeners = null;
    }

    public interface UserSessionListener {
        /**
         * 登陆状态改变
         * @param isLoggedIn isLoggedIn
         */
        void onLoginStateChanged(boolean isLoggedIn);
    }

    public List<UserSessionListener> listeners = null;

    /**
     * 添加登陆状态监听器
     * @param listener listener
     */
    public void addListener(UserSessionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener already present is not added twice, so it is called once per change.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }
    public final void notifyLoginStateChanged(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
        if (listeners != null && listeners.size() > 0) {
            for (UserSessionListener listener : listeners) {
                listener.onLoginStateChanged(isLoggedIn);
            }
        }
    }

    public final SpUtils getPreferences() {
        return SpUtils.getByName("user_info");
    }

    public void saveUser(String userId, String userName, String loginTimestamp, String nickName, String headPortrait) {
        // Only the user id is stored encrypted; the other fields are saved as plain strings.
        String encodeUserId = AppUtils.aesEncrypt(userId, "<ENCODE_KEY>", "<ENCODE_KEY_2>");

        getPreferences().prefs.edit().putString("USER_ID", encodeUserId).apply();
        getPreferences().prefs.edit().putString("USER_NAME", userName).apply();
        getPreferences().prefs.edit().putString("LOGIN_TIMESTAMP", loginTimestamp).apply();
        getPreferences().prefs.edit().putString("NICK_NAME", nickName).apply();
        getPreferences().prefs.edit().putString("HEAD_PORTRAIT", headPortrait).apply();

        // The fields are set before the notification, so listeners that call the getters see the
        // new user at once.
        this.userId = userId;
        this.userName = userName;
        this.loginTimestamp = loginTimestamp;
        this.nickName = nickName;
        this.headPortrait = headPortrait;

        notifyLoginStateChanged(true);
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            // When the field is null or empty, the encrypted value is read from preferences and
            // decrypted. For example, after a restart the first call decrypts, and later calls
            // return the cached field.
            String encodedUserId = getPreferences().prefs.getString("USER_ID", "");
            if (!TextUtils.isEmpty(encodedUserId)) {
                userId = AppUtils.aesDecrypt(encodedUserId, "<ENCODE_KEY>", "<ENCODE_KEY_2>");
            }
        }
        return userId;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            // A stored empty string is cached, but because it is empty it is read again on the
            // next call.
            userName = getPreferences().prefs.getString("USER_NAME", "");
        }
        return userName;
    }

    public String getLoginTimestamp() {
        if (TextUtils.isEmpty(loginTimestamp)) {
            loginTimestamp = getPreferences().prefs.getString("LOGIN_TIMESTAMP", "");
        }
        return loginTimestamp;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = getPreferences().prefs.getString("NICK_NAME", "");
        }
        return nickName;
    }

    public String getHeadPortrait() {
        if (TextUtils.isEmpty(headPortrait)) {
            headPortrait = getPreferences().prefs.getString("HEAD_PORTRAIT", "");
        }
        return headPortrait;
    }

    public UserSession logout() {
        // Clearing removes every key in user_info. The in-memory preferences change at once, so
        // getters called by the listeners below already find nothing.
        getPreferences().prefs.edit().clear().apply();

        userId = null;
        userName = null;
        loginTimestamp = null;
        nickName = null;
        headPortrait = null;

        notifyLoginStateChanged(false);
        return this;
    }
    /** Login-state check: event 774 with the answer; signed in elsewhere logs this device out. */
    public void refresh() {
        HomePresenter.api().checkLogin(HomePresenter.rsv("loginCheck", "mac", HomePresenter.mac(), "customer_id", getUserId()))
                .compose(IoTransformer.INSTANCE).subscribe(new ResponseObserver<LoginCheckReponse>() {
            @Override
            public void onSuccess(LoginCheckReponse data) {
                // Any status other than 1 is treated as a login elsewhere. The device is logged
                // out before event 774 is sent, so receivers already see the logged-out state.
                boolean elsewhere = data.status != 1;
                if (elsewhere) {
                    logout();
                }
                DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(774, new LoginStateCheckResult(true, elsewhere)));
            }

            @Override
            public void onFailure(int status, String msg) {
                // A failed check still sends event 774, with both flags false, so receivers get an
                // answer on failure too.
                DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(774, new LoginStateCheckResult(false, false)));
            }
        });
    }

    /** The user's coin balance into ObservableInt. */
    public void sync() {
        HomePresenter.api().getChannel(HomePresenter.rsv("init", "mac", HomePresenter.mac(), "channel", com.lornevik.ui.app.App.getInstance2().getPackageName(), "customer_id", getUserId()))
                .compose(IoTransformer.INSTANCE).subscribe(new ResponseObserver<ChannelResponse>() {
            @Override
            public void onSuccess(ChannelResponse data) {
                // A null balance is skipped, which also keeps null from being unboxed into
                // setValue's int.
                if (data.longCoin != null) {
                    ObservableInt.ObservableIntHolder.INSTANCE.setValue(data.longCoin);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                // A failure only logs, and the coin value keeps its last setting.
                TraceLog.logError("sync: " + status + " " + msg);
            }
        });
    }
}
