/*
 * Checks the ApiService built by ApiClientFactory against the local server from
 * TestState.standIn(). For each request the tests check the rsv parameters, the signing headers,
 * and which callback the call ends in. await subscribes through IoTransformer and pumps the
 * Robolectric main looper until the ResponseObserver answers, so every call runs to completion
 * before the next line. The server records the parameters and headers of each call by path, and
 * the tests read them back. tearDown stops the server and clears the base-url system property and
 * IpManager.ipInfo, because the tests set these globals.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.net.response.BaseResponse;
import com.lornevik.data.IPInfo;
import com.lornevik.data.Parameter;
import com.lornevik.net.response.*;

import app.utils.AppUtils;
import core.app.activity.IpManager;
import io.reactivex.Observable;
import net.bravelin.ResponseObserver;
import net.torbeto.IoTransformer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = com.lornevik.TestState.standIn();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("launcher.api.base");
        IpManager.ipInfo = null;
    }

    /** Subscribes as the app does (io, then main thread) and waits for onSuccess/onFailure: {status, msg or data}. */
    static Object[] await(Observable<? extends BaseResponse<?>> call) throws InterruptedException {
        // result[0] holds 1 on success or the failure status, and result[1] holds the data or the
        // message. While result[0] is still null, no callback has run yet.
        final Object[] result = new Object[2];
        call.compose(IoTransformer.INSTANCE).subscribe(new ResponseObserver<Object>() {
            @Override public void onSuccess(Object data) { result[0] = 1; result[1] = data; }
            @Override public void onFailure(int status, String msg) { result[0] = status; result[1] = msg; }
        });
        // Callbacks come on the main thread, which Robolectric only runs when idled, so the loop
        // idles it every 10 ms. After 10 seconds it gives up, and assertNotNull fails with "no
        // answer".
        for (long end = System.currentTimeMillis() + 10_000; result[0] == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result[0]);
        return result;
    }

    /**
     * Sets the arguments on a Parameter as name, value pairs in order; rsv("mac", "AA:BB") sets
     * mac to AA:BB. An odd number of arguments throws ArrayIndexOutOfBoundsException on the
     * missing value. The string from createParameters is what the ApiService methods take.
     */
    static String rsv(String... namesAndValues) {
        Parameter p = new Parameter();
        for (int i = 0; i < namesAndValues.length; i += 2) p.setParameter(namesAndValues[i], namesAndValues[i + 1]);
        return p.createParameters("test", "YOUR_PARAM_KEY", "YOUR_PARAM_IV");
    }

    /**
     * Gives the first value of the named header, or null when the server received no header by
     * that name.
     */
    private static String header(Map<String, List<String>> headers, String name) {
        List<String> v = headers.get(name);
        return v == null ? null : v.get(0);
    }

    @Test
    public void callCarriesRsvTIsSignedWhereMatchedAndEndsInOnSuccessOnFailureOrTransportCode() throws Exception {
        ApiService api = ApiClientFactory.createService("https://api.tvapp.example/api/");

        // GET with rsv_t in the query; LogHeaderInterceptor signs v1/marquee: sign = AES of the sorted k=v headers
        server.setMarquee("Hello", 7);
        Object[] marquee = await(api.getMarquee(rsv("mac", "AA:BB")));
        assertEquals(1, marquee[0]);
        assertEquals("Hello", ((com.lornevik.net.response.MarqueeResponse) marquee[1]).getContent());
        assertEquals("AA:BB", server.callsTo("v1/marquee").get(0).get("mac"));
        Map<String, List<String>> h = server.headersOf("v1/marquee");
        String signed = AppUtils.aesDecrypt(header(h, "Sign"), "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
        // The decrypted Sign must begin with channel=<Channel header>&cid=0& and contain
        // &time=<Time header>&type=android&, so the signature has to agree with the headers sent
        // alongside it.
        assertTrue(signed, signed.startsWith("channel=" + header(h, "Channel") + "&cid=0&"));
        assertTrue(signed, signed.contains("&time=" + header(h, "Time") + "&type=android&"));

        // POST with rsv_t in the form; SignInterceptor signs incr-decr-integral with its own headers
        Object[] event = await(api.uploadEvent(rsv("reason_type", "2", "mac_address", "AA:BB", "integral_num", "1")));
        assertEquals(String.valueOf(event[1]), 1, event[0]);
        assertEquals("2", server.callsTo("incr-decr-integral").get(0).get("reason_type"));
        h = server.headersOf("incr-decr-integral");
        assertNotNull(header(h, "Sign"));
        // The incr-decr-integral path carries its own header set, for example App-type=android,
        // not the marquee one.
        assertEquals("android", header(h, "App-type"));
        // a path neither interceptor matches carries no sign
        await(api.getChannel(rsv("mac", "AA:BB", "channel", "c")));
        assertNull(header(server.headersOf("init"), "Sign"));

        // an error envelope reaches onFailure with its status and message
        Object[] refused = await(api.rewardTaskApp(rsv("customer_id", "1", "app_id", "101")));
        // A status of 0 together with the server's message shows that an error envelope reaches
        // onFailure, not onSuccess.
        assertEquals(0, refused[0]);
        assertEquals("unknown customer 1", refused[1]);

        // transport errors: not JSON -> 1003, HTTP 404 -> 1004, no server -> 1001
        server.putFile("init", "<html>not json</html>".getBytes(StandardCharsets.UTF_8));
        // With this property set, createService is given "x" and the calls still reach the server,
        // so the property supplies the base url. Under files/, the init path serves the HTML bytes
        // put above.
        System.setProperty("launcher.api.base", server.getBaseUrl() + "files/");
        // The HTML body cannot be parsed as JSON, which gives 1003. No file was put for the theme
        // path, so that call gets a 404, reported as 1004.
        assertEquals(1003, await(ApiClientFactory.createService("x").getChannel(rsv("mac", "m")))[0]);
        assertEquals(1004, await(ApiClientFactory.createService("x").getTheme(rsv("mac", "m")))[0]);
        // Nothing listens on loopback port 1, so the connection fails and the client reports 1001.
        System.setProperty("launcher.api.base", "http://127.0.0.1:1/");
        assertEquals(1001, await(ApiClientFactory.createService("x").getTheme(rsv("mac", "m")))[0]);
    }

    @Test
    public void ipInfoWithAccentsGoesOutInTheSignedHeaders() throws Exception {
        ApiService api = ApiClientFactory.createService("https://api.tvapp.example/api/");
        IPInfo ip = new IPInfo();
        ip.city = "São Paulo";
        ip.org = "Télécom Ltda";
        // IpManager.ipInfo is global state; tearDown sets it back to null.
        IpManager.ipInfo = ip;
        server.setMarquee("Hello", 7);
        assertEquals(1, await(api.getMarquee(rsv("mac", "AA:BB")))[0]);
        String city = header(server.headersOf("v1/marquee"), "Common-city");
        // The header value is read as ISO-8859-1 characters. Turning them back into bytes and
        // decoding those bytes as UTF-8 gives "São Paulo", which shows the client sent the city as
        // UTF-8 bytes.
        assertEquals("São Paulo", new String(city.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        // The POST path is signed with the same accented IP info and must still succeed.
        assertEquals(1, await(api.uploadEvent(rsv("reason_type", "2", "mac_address", "AA:BB", "integral_num", "1")))[0]);
    }

    @Test
    public void standInAnswersEachEndpointFromItsStateAndAWrongRequestWithAnErrorEnvelope() throws Exception {
        ApiService api = ApiClientFactory.createService("https://api.tvapp.example/api/");
        // QR sign-in: a code, the phone confirms it on a control path, the next poll signs in
        LoginResponse code = (LoginResponse) await(api.scanLogin(rsv("loginCode", "", "oldCode", "", "deviceId", "AA:BB")))[1];
        assertEquals(0, code.status);
        // The server's standin/confirm control path acts as the phone confirming this code under
        // the name Ann.
        new java.net.URL(server.getBaseUrl() + "standin/confirm?code=" + code.loginCode + "&name=Ann").openStream().close();
        LoginResponse done = (LoginResponse) await(api.scanLogin(rsv("loginCode", code.loginCode, "deviceId", "AA:BB")))[1];
        assertEquals(1, done.status);
        assertEquals("Ann", done.name);
        String uid = String.valueOf(done.customer_id);

        // check-in credits the user once; a second one is a wrong request: an error envelope
        assertEquals(10, ((TotalLGPResponse) await(api.checkIn(rsv("uid", uid)))[1]).totalCoin);
        Object[] again = await(api.checkIn(rsv("uid", uid)));
        assertEquals(0, again[0]);
        assertEquals("already signed in today", again[1]);
        // A plain string that rsv did not build is answered with status 0.
        assertEquals(0, await(api.getTaskCoins("bm90IGVuY3J5cHRlZA=="))[0]);

        List<LgpDetail> history = (List<LgpDetail>) await(api.getLgpHistory(rsv("customer_id", uid, "page", "1", "limit", "20")))[1];
        assertEquals("10", history.get(0).coin);
        TaskCoinResponse coins = (TaskCoinResponse) await(api.getTaskCoins(rsv("uid", uid)))[1];
        assertEquals(0f, coins.signCoin, 0f);
        assertEquals(40f, coins.installAppCoin, 0f);
        List<TaskApp> apps = (List<TaskApp>) await(api.getTaskApps(rsv("uid", uid)))[1];
        assertEquals("com.standin.weather", apps.get(0).packageName);
        assertTrue(((LgpRuleResponse) await(api.getLgpRule(rsv()))[1]).description.contains("Daily check-in: +10"));
        assertTrue(((TimeResponse) await(api.getServerTime(rsv()))[1]).msec > 0);
        assertEquals(4, ((RechargePackage) await(api.getRechargeSetting(rsv()))[1]).list.size());
        // The upload's own answer is not checked; the detail list read back afterwards shows the
        // 1.5 entry that was uploaded.
        await(api.uploadBelsaVik(rsv("mac", "AA:BB", "list", "[{\"reason_type\":1,\"integral\":1.5,\"token\":\"t1\"}]")));
        List<BelsaVikDetail> box = (List<BelsaVikDetail>) await(api.getBelsaVikDetails(rsv("mac", "AA:BB", "page", "1")))[1];
        assertEquals(1.5f, box.get(0).coin, 0f);
        // logout unbinds the device: the login check no longer finds the user here
        assertEquals(1, ((LoginCheckReponse) await(api.checkLogin(rsv("mac", "AA:BB", "customer_id", uid)))[1]).status);
        assertEquals(1, await(api.logout(rsv("customer_id", uid)))[0]);
        assertEquals(2, ((LoginCheckReponse) await(api.checkLogin(rsv("mac", "AA:BB", "customer_id", uid)))[1]).status);
    }
}
