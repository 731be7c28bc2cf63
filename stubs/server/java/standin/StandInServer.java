// STAND-IN for the app's backend, which cannot be had. Written from the app's callers (ApiService, the
// response classes, Parameter/AppUtils); it is not the real service. A small HTTP server on 127.0.0.1 (JDK only,
// plus Gson) that keeps real in-memory state and serves the images, videos and APK files it names.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in backend. {@code new StandInServer(0).start()} binds 127.0.0.1 on a free port; every API path is matched
 * on its suffix, whatever base URL the caller had. Requests carry {@code rsv_t} (query or urlencoded form):
 * AES/CBC/PKCS5, Base64, of a JSON object of string parameters, with one of the app's placeholder key/iv pairs.
 * Answers are HTTP 200 with {"status":1,"msg":"ok","data":{..}|[..]} or {"status":0,"msg":"...","data":null}.
 * Control paths (plain query/form parameters, no rsv_t) play the phone: /standin/code, /standin/scan,
 * /standin/confirm, /standin/bind (the QR's URL); /standin/update sets the offered update. Files: /files/NAME.
 * Each call answered is printed on a line: its path and its (decrypted) parameters.
 */
public final class StandInServer {

    /** Placeholder key/iv pairs the app passes to Parameter.createParameters (and a few other AES calls). */
    static final String[][] KEY_PAIRS = {
            {"YOUR_PARAM_KEY", "YOUR_PARAM_IV"},
            {"YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET"},
            {"APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER"},
            {"YOUR_RULE_APP_KEY", "YOUR_RULE_APP_SECRET"},
            {"YOUR_APP_KEY", "YOUR_APP_SECRET"},
            {"REPLACE_WITH_KEY", "REPLACE_WITH_IV"},
            {"YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"},
            {"YOUR_KEY_16_CHAR", "YOUR_IV_16_CHARS"},
    };

    static final int SIGN_REWARD = 10, AD_TASK_REWARD = 20, AD_TASK_ORDER = 5001, AD_TASK_SECONDS = 15;
    static final String STORE_APP_ID = "mall";

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService pool;
    private volatile String baseUrl = "";
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();

    // ---- state (guarded by this) ----
    private long codeLifetimeMs = 120_000;
    private final Map<String, LoginCode> codes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();          // MAC (upper) -> user id
    private final Map<String, Integer> deviceCoins = new HashMap<>();      // MAC -> coins of an unbound device
    private final Map<String, List<Map<String, Object>>> boxRecords = new HashMap<>(); // MAC -> third-coin rows
    private final Map<String, Set<String>> boxTokens = new HashMap<>();
    private final Map<String, TaskApp> taskApps = new LinkedHashMap<>();
    private final Map<Integer, Ad> ads = new HashMap<>();
    private final List<Map<String, Object>> adsReports = new ArrayList<>();
    private final List<Object[]> calls = new ArrayList<>();               // {route path, params, request headers}
    private final List<String[]> banners = new ArrayList<>();              // {package, image file}
    private String marqueeText = "Welcome to the stand-in launcher - coins, apps and more";
    private int marqueeSeconds = 10;
    private final List<String> blacklist = new ArrayList<>(Collections.singletonList("com.standin.blocked"));
    private boolean coinInfoOn = true;
    private String updateVersion, updateDocument, updateFile, updateMd5;
    private int nextUserId = 10001, nextOrderId = 7001;

    public StandInServer(int port) {
        this.requestedPort = port;
        System.setProperty("java.awt.headless", "true");
        putFile("avatar.png", png(96, 96, new Color(0x3F51B5), new Color(0xFFC107), true));
        putFile("coin.png", png(64, 64, new Color(0, 0, 0, 0), new Color(0xFFB300), true));
        putFile("third_normal.png", png(120, 48, new Color(0x455A64), new Color(0x90A4AE), false));
        putFile("third_selected.png", png(120, 48, new Color(0x1565C0), new Color(0xFFFFFF), false));
        putFile("shop.png", png(96, 96, new Color(0x2E7D32), new Color(0xC8E6C9), false));
        putFile("theme_bg.png", png(480, 270, new Color(0x0D1B2A), new Color(0x1B263B), false));
        putFile("banner1.png", png(640, 240, new Color(0xAD1457), new Color(0xF8BBD0), false));
        putFile("task_ad.mp4", mp4("task_ad"));
        banners.add(new String[]{"com.standin.weather", "banner1.png"});
        setAd(1, true, 5, "boot_ad.mp4");
        setAd(2, true, 10, "home_ad.mp4");
        addTaskApp("101", "Weather Now", "com.standin.weather", 15);
        addTaskApp("102", "Music Box", "com.standin.music", 25);
        addTaskApp(STORE_APP_ID, "Stand-in Mall", "com.standin.mall", 30);
        setUpdate("0.0.0", "No newer version");
        registerRoutes();
    }

    // ================================================================== lifecycle

    public synchronized StandInServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** "http://127.0.0.1:PORT/" once started. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer(port).start();
        System.out.println("Stand-in server at " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    // ================================================================== setters / getters for tests

    /** Ad of a type (1 boot, 2 home): on/off, seconds, media file (served; generated if not there yet, by its extension). */
    public synchronized void setAd(int type, boolean on, int durationSeconds, String mediaFile) {
        ensureMedia(mediaFile);
        ads.put(type, new Ad(type, on, durationSeconds, mediaFile, nextOrderId++));
    }

    /** Adds (or replaces) an install-app task with a generated icon and APK; id "mall" is the store (mall) task. */
    public synchronized void addTaskApp(String appId, String name, String packageName, float score) {
        String icon = "app_" + appId + ".png", apk = "app_" + appId + ".apk";
        int hue = Math.abs(packageName.hashCode());
        putFile(icon, png(96, 96, new Color(hue & 0xFFFFFF), Color.WHITE, true));
        putFile(apk, apk(packageName, name));
        taskApps.put(appId, new TaskApp(appId, name, packageName, score, icon, apk));
    }

    /** The offered app update: version (update=1 when newer than the caller's), text; a new APK file and its md5. */
    public synchronized void setUpdate(String version, String document) {
        updateVersion = version;
        updateDocument = document;
        updateFile = "update-" + version.replaceAll("[^A-Za-z0-9._-]", "_") + ".apk";
        byte[] bytes = apk("com.lornevik.update", "Launcher " + version);
        putFile(updateFile, bytes);
        updateMd5 = md5Hex(bytes);
    }

    public synchronized void setMarquee(String content, int playSeconds) {
        marqueeText = content;
        marqueeSeconds = playSeconds;
    }

    public synchronized void setBlacklist(String... packages) {
        blacklist.clear();
        blacklist.addAll(Arrays.asList(packages));
    }

    /** init's coinList present (true) or null (false). */
    public synchronized void setCoinInfo(boolean on) {
        coinInfoOn = on;
    }

    /** QR login code lifetime (default 120 000 ms). */
    public synchronized void setCodeLifetime(long ms) {
        codeLifetimeMs = ms;
    }

    /** A user with coins (not bound to a device); returns the id. */
    public synchronized int addUser(String name, int coins) {
        User u = newUser(name);
        u.coins = coins;
        return u.id;
    }

    /** Credits a user one coin, times times (a history row each); returns the new total. */
    public synchronized int credit(int userId, int times, String title) {
        for (int i = 0; i < times; i++) credit(users.get(userId), 1, 5, title);
        return users.get(userId).coins;
    }

    /** Newest live (unexpired, unconfirmed) login code, of a device (MAC) or of any when mac is null. */
    public synchronized String latestCode(String mac) {
        LoginCode c = newestLiveCode(mac);
        return c == null ? null : c.code;
    }

    /** Coin total of a user (-1 if unknown). */
    public synchronized int coinsOf(int userId) {
        User u = users.get(userId);
        return u == null ? -1 : u.coins;
    }

    /** Copies of the ad reports received on adsUploadEvent (their parameters). */
    public synchronized List<Map<String, Object>> getAdsReports() {
        return new ArrayList<>(adsReports);
    }

    /** Parameters (decrypted rsv_t) of each call received on an API path (as routed, e.g. "v1/marquee"), oldest first. */
    public synchronized List<Map<String, String>> callsTo(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Object[] c : calls) if (c[0].equals(path.toLowerCase(Locale.ROOT))) out.add((Map<String, String>) c[1]);
        return out;
    }

    /** Request headers of the latest call on an API path (names as the JDK gives them, e.g. "Sign"); null if none. */
    public synchronized Map<String, List<String>> headersOf(String path) {
        Map<String, List<String>> h = null;
        for (Object[] c : calls) if (c[0].equals(path.toLowerCase(Locale.ROOT))) h = (Map<String, List<String>>) c[2];
        return h;
    }

    /** Serves bytes under /files/NAME; returns its absolute URL. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileUrl(name);
    }

    /** What the app sends: Base64 of AES/CBC/PKCS5 over the JSON of params (key/iv UTF-8 cut/zero-padded to 16). */
    public static String encryptParams(Map<String, String> params, String key, String iv) {
        try {
            Cipher c = cipher(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.getEncoder().encodeToString(c.doFinal(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ================================================================== HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int fi = path.indexOf("/files/");
            if (fi >= 0) {
                System.out.println("stand-in: " + path.substring(fi + 1));
                serveFile(ex, path.substring(fi + 7));
                return;
            }
            Map<String, String> raw = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), raw);
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod()) && !"HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), raw);
            }
            String p = path.replaceAll("/+$", "").toLowerCase(Locale.ROOT);
            if (p.contains("/standin/")) System.out.println("stand-in: " + p.substring(p.indexOf("/standin/") + 1) + " " + raw);
            if (p.endsWith("/standin/pay")) {
                send(ex, "text/html; charset=utf-8", ("<html><body><h3>Stand-in payment page</h3><p>Customer "
                        + escape(raw.get("customer_id")) + ": payment is not available here and is never completed."
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            try {
                synchronized (this) {
                    answer = envelope(1, "ok", dispatch(p, ex.getRequestMethod().toUpperCase(Locale.ROOT), raw, ex.getRequestHeaders()));
                }
            } catch (Fail f) {
                answer = envelope(0, f.getMessage(), null);
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, "application/json; charset=utf-8",
                    gson.toJson(envelope(0, "server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String p, String method, Map<String, String> raw, Map<String, List<String>> headers) {
        // control paths: the phone that scans and confirms
        if (p.endsWith("/standin/code")) return codeInfo(raw.get("mac"));
        if (p.endsWith("/standin/scan")) return phoneScan(raw.get("code"));
        if (p.endsWith("/standin/bind")) return phoneScan(raw.get("loginCode"));
        if (p.endsWith("/standin/confirm")) return phoneConfirm(raw.get("code"), raw.get("name"));
        if (p.endsWith("/standin/update")) {
            setUpdate(raw.get("version"), str(raw.get("notes")));
            return obj("version", updateVersion, "notes", updateDocument);
        }
        Route best = null;
        for (Route r : routes) {
            if ((p.equals("/" + r.path) || p.endsWith("/" + r.path)) && (best == null || r.path.length() > best.path.length())) {
                best = r;
            }
        }
        if (best == null) throw new Fail("unknown path " + p);
        Map<String, String> params = decrypt(raw.get("rsv_t"));
        System.out.println("stand-in: " + best.path + " " + params);
        calls.add(new Object[]{best.path, params, new HashMap<>(headers)});
        for (String req : best.required) {
            if (!params.containsKey(req)) throw new Fail("missing parameter " + req);
        }
        return best.handler.answer(method, params);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = files.get(name);
        if (b == null) {
            byte[] msg = ("no file " + name).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
            return;
        }
        String n = name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, type, b);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Map<String, String> decrypt(String rsv) {
        if (rsv == null || rsv.trim().isEmpty()) throw new Fail("missing rsv_t");
        byte[] cipherBytes;
        try {
            // a '+' sent unescaped arrives as a space
            cipherBytes = Base64.getDecoder().decode(rsv.trim().replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Fail("rsv_t is not Base64");
        }
        for (String[] kp : KEY_PAIRS) {
            try {
                String plain = new String(cipher(Cipher.DECRYPT_MODE, kp[0], kp[1]).doFinal(cipherBytes), StandardCharsets.UTF_8);
                JsonElement el = gson.fromJson(plain, JsonElement.class);
                if (el == null || !el.isJsonObject()) continue;
                Map<String, String> params = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v == null || v.isJsonNull() ? ""
                            : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                return params;
            } catch (Exception ignored) {
                // next pair
            }
        }
        throw new Fail("rsv_t cannot be decrypted");
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return c;
    }

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ================================================================== API paths

    private void route(String path, String required, Handler h) {
        routes.add(new Route(path.toLowerCase(Locale.ROOT), required.isEmpty() ? new String[0] : required.split(","), h));
    }

    private void registerRoutes() {
        route("v2_2_1/customer/login/scan", "deviceId", (m, p) -> scanLogin(p));
        route("v1/iptv/customer/equipment/delete", "customer_id", (m, p) -> {
            User u = user(p.get("customer_id"));
            devices.values().removeIf(id -> id == u.id);
            return obj("msg", "ok");
        });
        route("v1/checkIn", "uid", (m, p) -> {
            User u = user(p.get("uid"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(u.lastCheckIn)) throw new Fail("already signed in today");
            u.lastCheckIn = today;
            credit(u, SIGN_REWARD, 1, "Daily check-in");
            return obj("score", u.coins);
        });
        route("v1/appList", "uid", (m, p) -> {
            User u = user(p.get("uid"));
            List<Object> list = new ArrayList<>();
            for (TaskApp a : taskApps.values()) {
                if (a.id.equals(STORE_APP_ID)) continue;
                list.add(obj("app_id", a.id, "app_name", a.name, "app_package", a.pkg, "app_img", fileUrl(a.icon),
                        "app_link", fileUrl(a.apk), "score", a.score, "is_download", u.rewarded.contains(a.id) ? 1 : 0));
            }
            return list;
        });
        route("v1/millisecond", "", (m, p) -> obj("msec", System.currentTimeMillis()));
        route("v2_2_1/blog/lgp/index", "", (m, p) -> obj("description", ruleHtml()));
        route("v2_2_1/Customer/Longcoin/dataHistory", "customer_id", (m, p) -> page(user(p.get("customer_id")).history, p));
        route("v1/boxList", "mac", (m, p) -> page(boxRows(mac(p.get("mac"))), p));
        route("v1/scoreList", "uid", (m, p) -> scoreList(user(p.get("uid"))));
        route("v2_2_1/Longcoin/setting", "", (m, p) -> obj("url", baseUrl + "standin/pay", "list", Arrays.asList(
                obj("price", "9.90", "title", "100 coins"), obj("price", "19.90", "title", "220 coins"),
                obj("price", "49.90", "title", "600 coins"), obj("price", "29.90", "title", "VIP 30 days"))));
        route("init", "mac", (m, p) -> obj("area", "global", "channel", str(p.get("channel")), "longCoin",
                p.containsKey("customer_id") ? Math.max(0, coinsOf(parseInt(p.get("customer_id"), -1)))
                        : deviceCoins.getOrDefault(mac(p.get("mac")), 0),
                "canSwitchTheme", 1, "coinList", coinInfoOn ? obj("coinName", "Belsa", "coinImage", fileUrl("coin.png"),
                        "perHourAmount", 0.5f, "bootAmount", 1.0f, "thirdImage",
                        obj("normal", fileUrl("third_normal.png"), "selected", fileUrl("third_selected.png"))) : null));
        route("ads", "mac,ad_type", (m, p) -> {
            Ad a = ads.get(parseInt(p.get("ad_type"), -1));
            if (a == null || !a.on) return new LinkedHashMap<String, Object>();
            return obj("ad_type", a.type, "token", token(), "ad_duration", a.seconds, "up_material", fileUrl(a.media),
                    "order_id", a.orderId);
        });
        route("channelImage", "mac,channel", (m, p) -> obj("network",
                obj("className", "com.android.tv.settings.connectivity.NetworkActivity", "packageName", "com.android.tv.settings"),
                "packages", "com.standin.shop", "class_path", "com.standin.shop.MainActivity",
                "shop_image", fileUrl("shop.png"), "shop_name", "App Store", "show_disk", 1));
        route("theme", "mac", (m, p) -> obj("name", "default", "background_image", fileUrl("theme_bg.png")));
        route("banner", "mac", (m, p) -> {
            List<Object> list = new ArrayList<>();
            for (String[] b : banners) list.add(obj("package_name", b[0], "banner_img", fileUrl(b[1])));
            return obj("data", list);
        });
        route("v1/marquee", "mac", (m, p) -> obj("package_name", "", "content", marqueeText, "play_second", marqueeSeconds));
        route("v1/blacklist", "mac", (m, p) -> obj("list", new ArrayList<>(blacklist)));
        route("appUpdateInfo", "version", (m, p) -> obj("version", updateVersion, "channel", str(p.get("channel")),
                "update", compareVersions(updateVersion, p.get("version")) > 0 ? 1 : 0, "app_url", fileUrl(updateFile),
                "app_md5_value", updateMd5, "document", updateDocument));
        route("incr-decr-integral", "mac_address,integral_num", (m, p) -> integral(p));
        route("adsUploadEvent", "mac,type,orderId,finish", (m, p) -> adsReport(p));
        route("belsaVik", "mac", (m, p) -> belsaVik(m, p));
        route("lgp", "customer_id,app_id", (m, p) -> {
            User u = user(p.get("customer_id"));
            TaskApp a = taskApps.get(p.get("app_id"));
            if (a == null) throw new Fail("unknown app " + p.get("app_id"));
            if (!u.rewarded.add(a.id)) throw new Fail("app reward already given");
            credit(u, Math.round(a.score), a.id.equals(STORE_APP_ID) ? 4 : 3, "Installed " + a.name);
            return lgpAnswer(u.coins, String.valueOf(u.id), str(p.get("mac")));
        });
        route("loginCheck", "mac,customer_id", (m, p) -> {
            User u = users.get(parseInt(p.get("customer_id"), -1));
            boolean here = u != null && Integer.valueOf(u.id).equals(devices.get(mac(p.get("mac"))));
            return obj("status", here ? 1 : 2, "customer_id", str(p.get("customer_id")),
                    "open_id", u == null ? "" : "standin-" + u.id, "nowtimeStr", String.valueOf(System.currentTimeMillis()),
                    "mac", str(p.get("mac")), "name", u == null ? "" : u.name, "image", u == null ? "" : fileUrl(u.image));
        });
    }

    private Object scanLogin(Map<String, String> p) {
        String mac = mac(p.get("deviceId"));
        String cur = str(p.get("loginCode")), old = str(p.get("oldCode"));
        if (!old.isEmpty() && !old.equals(cur)) {
            LoginCode o = codes.get(old);
            if (o != null && o.mac.equals(mac)) codes.remove(old);
        }
        LoginCode c = codes.get(cur);
        long now = System.currentTimeMillis();
        if (c == null || !c.mac.equals(mac) || (c.status != 1 && expired(c, now))) {
            for (Iterator<LoginCode> it = codes.values().iterator(); it.hasNext(); ) {
                LoginCode x = it.next();
                if (x.mac.equals(mac) || expired(x, now)) it.remove();
            }
            c = new LoginCode(newCode(), mac, str(p.get("title")), now);
            codes.put(c.code, c);
        }
        User u = c.userId == null ? null : users.get(c.userId);
        return obj("loginCode", c.code, "status", c.status, "customer_id", u == null ? 0 : u.id,
                "nowtimeStr", String.valueOf(u == null ? now : c.confirmedAt),
                "downloadApkUrl", baseUrl + "standin/bind", "email", u == null ? "" : u.email,
                "name", u == null ? "" : u.name, "image", u == null ? "" : fileUrl(u.image));
    }

    private Object scoreList(User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        float appScore = 0;
        for (TaskApp a : taskApps.values()) {
            if (!a.id.equals(STORE_APP_ID) && !u.rewarded.contains(a.id)) appScore += a.score;
        }
        TaskApp store = taskApps.get(STORE_APP_ID);
        boolean adDone = today.equals(u.adDoneDay);
        return obj("sign", today.equals(u.lastCheckIn) ? 0f : (float) SIGN_REWARD, "app_score", appScore,
                "store", store == null ? obj("score", 0f, "link", "", "package", "")
                        : obj("score", u.rewarded.contains(STORE_APP_ID) ? 0f : store.score, "link", fileUrl(store.apk),
                        "package", store.pkg),
                "ad_score", obj("order_score", adDone ? 0f : (float) AD_TASK_REWARD, "order_id", AD_TASK_ORDER,
                        "score", (float) AD_TASK_REWARD, "ad_duration", AD_TASK_SECONDS,
                        "up_material", adDone ? "" : fileUrl("task_ad.mp4")));
    }

    private Object integral(Map<String, String> p) {
        String mac = mac(p.get("mac_address"));
        int n = parseInt(p.get("integral_num"), Integer.MIN_VALUE);
        if (n == Integer.MIN_VALUE || n < 0) throw new Fail("bad integral_num");
        boolean decrease = "2".equals(p.get("integral_type"));
        Integer uid = devices.get(mac);
        if (uid != null && users.containsKey(uid)) {
            User u = users.get(uid);
            if (decrease && u.coins < n) throw new Fail("not enough coins");
            if (decrease) debit(u, n, 5, "Device event " + str(p.get("reason_type")));
            else credit(u, n, 5, "Device reward " + str(p.get("reason_type")));
            return lgpAnswer(u.coins, String.valueOf(u.id), str(p.get("mac_address")));
        }
        int have = deviceCoins.containsKey(mac) ? deviceCoins.get(mac) : 0;
        if (decrease && have < n) throw new Fail("not enough coins");
        deviceCoins.put(mac, decrease ? have - n : have + n);
        return lgpAnswer(deviceCoins.get(mac), "", str(p.get("mac_address")));
    }

    private Object adsReport(Map<String, String> p) {
        adsReports.add(new LinkedHashMap<String, Object>(p));
        User u = users.get(parseInt(p.get("userId"), -1));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (u != null && "3".equals(p.get("type")) && "1".equals(p.get("finish"))
                && parseInt(p.get("orderId"), -1) == AD_TASK_ORDER && !today.equals(u.adDoneDay)) {
            u.adDoneDay = today;
            credit(u, AD_TASK_REWARD, 2, "Watched an ad");
        }
        return new LinkedHashMap<String, Object>();
    }

    private Object belsaVik(String method, Map<String, String> p) {
        String mac = mac(p.get("mac"));
        if ("POST".equals(method)) {
            if (!p.containsKey("list")) throw new Fail("missing parameter list");
            JsonArray list;
            try {
                list = gson.fromJson(p.get("list"), JsonArray.class);
            } catch (Exception e) {
                throw new Fail("list is not a JSON array");
            }
            if (list == null) throw new Fail("list is not a JSON array");
            Set<String> seen = boxTokens.computeIfAbsent(mac, k -> new HashSet<>());
            for (JsonElement e : list) {
                if (!e.isJsonObject()) throw new Fail("list item is not an object");
                JsonObject o = e.getAsJsonObject();
                String token = o.has("token") && !o.get("token").isJsonNull() ? o.get("token").getAsString() : "";
                if (!token.isEmpty() && !seen.add(token)) continue;
                int reason = o.has("reason_type") ? o.get("reason_type").getAsInt() : 0;
                float integral = o.has("integral") ? o.get("integral").getAsFloat() : 0f;
                boxRows(mac).add(0, obj("created_at", now(), "integral", integral, "reason_type", reason,
                        "desc", reason == 1 ? "Boot reward" : reason == 3 ? "Expense" : "Online reward"));
            }
        }
        float total = 0;
        for (Map<String, Object> r : boxRows(mac)) {
            float v = (Float) r.get("integral");
            total += Integer.valueOf(3).equals(r.get("reason_type")) ? -v : v;
        }
        return obj("coin", total);
    }

    private Object codeInfo(String mac) {
        LoginCode c = newestLiveCode(mac == null || mac.isEmpty() ? null : mac(mac));
        if (c == null) throw new Fail("no live login code");
        return obj("code", c.code, "status", c.status, "mac", c.mac, "title", c.title,
                "expires_in_ms", Math.max(0, c.issued + codeLifetimeMs - System.currentTimeMillis()));
    }

    private Object phoneScan(String code) {
        LoginCode c = liveCode(code);
        if (c.status == 1) throw new Fail("code already confirmed");
        c.status = 2;
        return obj("code", c.code, "status", 2, "mac", c.mac, "title", c.title);
    }

    private Object phoneConfirm(String code, String name) {
        LoginCode c = liveCode(code);
        if (c.status == 1) throw new Fail("code already confirmed");
        String n = name == null || name.trim().isEmpty() ? "Viewer" : name.trim();
        User u = null;
        for (User x : users.values()) if (x.name.equals(n)) u = x;
        if (u == null) u = newUser(n);
        final int id = u.id;
        devices.values().removeIf(v -> v == id);   // one device per user: signing in here signs out elsewhere
        devices.put(c.mac, u.id);
        c.status = 1;
        c.userId = u.id;
        c.confirmedAt = System.currentTimeMillis();
        return obj("code", c.code, "status", 1, "customer_id", u.id, "name", u.name, "mac", c.mac);
    }

    // ================================================================== helpers

    private LoginCode liveCode(String code) {
        if (code == null || code.trim().isEmpty()) throw new Fail("missing code");
        String k = code.trim();
        LoginCode c = codes.get(k);
        if (c == null) {   // the QR carries the code AES-encrypted with the PARAM key
            try {
                byte[] b = Base64.getDecoder().decode(k.replace(' ', '+'));
                c = codes.get(new String(cipher(Cipher.DECRYPT_MODE, KEY_PAIRS[0][0], KEY_PAIRS[0][1]).doFinal(b),
                        StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // unknown
            }
        }
        if (c == null) throw new Fail("unknown code");
        if (c.status != 1 && expired(c, System.currentTimeMillis())) throw new Fail("code expired");
        return c;
    }

    private LoginCode newestLiveCode(String mac) {
        LoginCode best = null;
        long now = System.currentTimeMillis();
        for (LoginCode c : codes.values()) {
            if (c.status == 1 || expired(c, now) || (mac != null && !c.mac.equals(mac(mac)))) continue;
            if (best == null || c.issued >= best.issued) best = c;
        }
        return best;
    }

    private boolean expired(LoginCode c, long now) {
        return now - c.issued > codeLifetimeMs;
    }

    private String newCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        do {
            sb.setLength(0);
            for (int i = 0; i < 8; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        } while (codes.containsKey(sb.toString()));
        return sb.toString();
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private User newUser(String name) {
        User u = new User(nextUserId++, name);
        u.email = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", ".") + "@standin.example";
        users.put(u.id, u);
        return u;
    }

    private User user(String id) {
        User u = users.get(parseInt(id, -1));
        if (u == null) throw new Fail("unknown customer " + id);
        return u;
    }

    private void credit(User u, int n, int fromType, String title) {
        u.coins += n;
        u.history.add(0, obj("date_added", now(), "qty", String.valueOf(n), "add_subtraction", 1,
                "come_from_type", fromType, "title", title));
    }

    private void debit(User u, int n, int fromType, String title) {
        u.coins -= n;
        u.history.add(0, obj("date_added", now(), "qty", String.valueOf(n), "add_subtraction", 2,
                "come_from_type", fromType, "title", title));
    }

    private Map<String, Object> lgpAnswer(int qty, String customerId, String mac) {
        return obj("qty", qty, "customer_id", customerId, "mac", mac, "now_time", (int) (System.currentTimeMillis() / 1000));
    }

    private List<Map<String, Object>> boxRows(String mac) {
        return boxRecords.computeIfAbsent(mac, k -> new ArrayList<>());
    }

    private static List<Object> page(List<? extends Object> rows, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1)), limit = Math.max(1, parseInt(p.get("limit"), 20));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) out.add(rows.get(i));
        return out;
    }

    private String ruleHtml() {
        StringBuilder sb = new StringBuilder("<h3>How to earn coins</h3><ul>");
        sb.append("<li>Daily check-in: +").append(SIGN_REWARD).append("</li>");
        sb.append("<li>Watch the daily ad to the end: +").append(AD_TASK_REWARD).append("</li>");
        for (TaskApp a : taskApps.values()) {
            sb.append("<li>Install ").append(escape(a.name)).append(": +").append(Math.round(a.score)).append("</li>");
        }
        return sb.append("</ul><p>Coins can be topped up from the recharge page.</p>").toString();
    }

    private String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    private void ensureMedia(String name) {
        if (name == null || files.containsKey(name)) return;
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png") || n.endsWith(".jpg")) putFile(name, png(480, 270, new Color(0x6A1B9A), new Color(0xE1BEE7), false));
        else putFile(name, mp4(name));
    }

    private static String mac(String m) {
        return m == null ? "" : m.trim().toUpperCase(Locale.ROOT);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** Numeric segments compared in order ("1.10" > "1.9"); missing segments count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = str(a).replaceAll("^\\D+", "").split("\\D+"), y = str(b).replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return u < v ? -1 : 1;
        }
        return 0;
    }

    private static String escape(String s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5Hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int w, int h, Color bg, Color fg, boolean round) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(fg);
        if (round) g.fillOval(w / 6, h / 6, w * 2 / 3, h * 2 / 3);
        else g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A few bytes shaped like the start of an MP4 (ftyp box + free box naming the clip); not playable media. */
    private static byte[] mp4(String label) {
        byte[] text = ("standin:" + label).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int n = 8 + text.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        out.write('f');
        out.write('r');
        out.write('e');
        out.write('e');
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** A zip (not an installable APK) naming the package. */
    private static byte[] apk(String packageName, String label) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + packageName + "\" label=\"" + label + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("standin.txt"));
            zip.write(("Stand-in APK for " + packageName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ================================================================== types

    private interface Handler {
        Object answer(String method, Map<String, String> params);
    }

    private static final class Route {
        final String path;
        final String[] required;
        final Handler handler;

        Route(String path, String[] required, Handler handler) {
            this.path = path;
            this.required = required;
            this.handler = handler;
        }
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    private static final class LoginCode {
        final String code, mac, title;
        final long issued;
        int status;            // 0 waiting, 2 scanned, 1 confirmed
        Integer userId;
        long confirmedAt;

        LoginCode(String code, String mac, String title, long issued) {
            this.code = code;
            this.mac = mac;
            this.title = title;
            this.issued = issued;
        }
    }

    private static final class User {
        final int id;
        final String name;
        String email, image = "avatar.png", lastCheckIn, adDoneDay;
        int coins;
        final List<Map<String, Object>> history = new ArrayList<>();
        final Set<String> rewarded = new HashSet<>();

        User(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class TaskApp {
        final String id, name, pkg, icon, apk;
        final float score;

        TaskApp(String id, String name, String pkg, float score, String icon, String apk) {
            this.id = id;
            this.name = name;
            this.pkg = pkg;
            this.score = score;
            this.icon = icon;
            this.apk = apk;
        }
    }

    private static final class Ad {
        final int type, seconds, orderId;
        final boolean on;
        final String media;

        Ad(int type, boolean on, int seconds, String media, int orderId) {
            this.type = type;
            this.on = on;
            this.seconds = seconds;
            this.media = media;
            this.orderId = orderId;
        }
    }
}
