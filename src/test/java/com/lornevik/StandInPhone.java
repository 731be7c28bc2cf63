package com.lornevik;

import static com.lornevik.TestState.waitFor;

import app.activity.DeviceInfo;
import app.activity.UserSession;
import app.network.ApiClientFactory;

import com.lornevik.data.Parameter;
import com.lornevik.net.response.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** Plays the phone and the backend side of the stand-in server for the account and task tests. */
public final class StandInPhone {
    private StandInPhone() {
    }

    /** The body of a control path of the stand-in (e.g. "standin/scan?code=X"). */
    public static String get(StandInServer server, String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Binds the device (or another MAC) to the user of that name, as a phone confirming a QR sign-in; returns the login answer. */
    public static LoginResponse bind(StandInServer server, String mac, String name) throws Exception {
        String params = new Parameter().setParameter("loginCode", "").setParameter("oldCode", "").setParameter("deviceId", mac)
                .setParameter("title", "test").createParameters("checkScanLoginState", "YOUR_PARAM_KEY", "YOUR_PARAM_IV");
        String code = ApiClientFactory.createService(server.getBaseUrl()).scanLogin(params).blockingFirst().data.loginCode;
        get(server, "standin/confirm?code=" + code + "&name=" + name);
        params = new Parameter().setParameter("loginCode", code).setParameter("oldCode", "").setParameter("deviceId", mac)
                .setParameter("title", "test").createParameters("checkScanLoginState", "YOUR_PARAM_KEY", "YOUR_PARAM_IV");
        return ApiClientFactory.createService(server.getBaseUrl()).scanLogin(params).blockingFirst().data;
    }

    /** Binds this device to the user and saves the user as the sign-in would; returns the user id. */
    public static String signIn(StandInServer server, String name) throws Exception {
        LoginResponse user = bind(server, DeviceInfo.getMacAddress(RuntimeEnvironment.getApplication()), name);
        String id = String.valueOf(user.customer_id);
        UserSession.UserSessionHolder.INSTANCE.saveUser(id, user.email, user.nowtimeStr, user.name, user.image);
        return id;
    }

}
