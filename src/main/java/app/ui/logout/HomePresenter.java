/*
 * Every request builds its rsv_t value with rsv or rsvOf and goes through call, which subscribes
 * through IoTransformer, registers with addDisposable and only logs failures. Responses that need
 * file or table work (background, ads, update APK, banners) do it in a map step before the
 * consumer, downloading with the plain FILES client. Results are shared through the default prefs,
 * Room tables and the singletons AdsUploadState, BelsaVikManager and DataNotifier, whose event
 * codes 770, 775 and 47 other screens react to. The reported field drops repeated ad reports until
 * handleAdsUploadWhenTaskError clears it.
 */
package app.ui.logout;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.activity.AppPackageUtils;
import app.activity.BelsaVikManager;
import app.utils.DataNotifier;
import app.activity.DeviceInfo;
import app.activity.UserSession;
import app.db.dao.AdsDaoImpl;
import app.db.dao.MiscDaoImpl;
import app.db.task.DbTasks;
import app.network.ApiClientFactory;
import app.network.ApiService;
import app.ui.lock.mvp.contract.BasePresenter;
import app.activity.AdsUploadState;
import app.utils.AppUtils;
import app.utils.SpUtils;
import app.utils.TraceLog;

import com.common.data.BaseObservableData;
import com.common.net.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornevik.data.Parameter;
import com.lornevik.data.ToUpdateTask;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.db.entity.BannerEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.net.request.EventRquest;
import com.lornevik.net.response.AdsResponse;
import com.lornevik.net.response.AppUpdateInfo;
import com.lornevik.net.response.Banner;
import com.lornevik.ui.app.App;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import net.bravelin.ResponseObserver;
import net.torbeto.IoTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * The home's data feed behind MainActivity: home status (config, ads, channel icon, background, banners, marquee,
 * blocked packages, update), event and ad reports, third-coin amounts and task-app rewards, against the app's API.
 */
public class HomePresenter extends BasePresenter<Object> {
  public static final String BASE_URL = "https://api.tvapp.example/api/";
  /**
   * KEY and IV go with the API name into Parameter.createParameters for every rsv_t value this
   * class builds.
   */
  static final String KEY = "YOUR_PARAM_KEY";
  static final String IV = "YOUR_PARAM_IV";

  /** 对应状态已生效时直接返回 */
  public void handleState(int adsState) {
    // Type 1 is skipped once the state is canceled and type 2 once it is shown; other values, and
    // those two otherwise, go on to resend the pending report, which handleAdsUploadResult still
    // drops if it was the last one handed on.
    if (adsState == 1) {
      if (AdsUploadState.InstanceHolder.INSTANCE.isCanceled) return;
    } else if (adsState == 2) {
      if (AdsUploadState.InstanceHolder.INSTANCE.isShown) return;
    }
    AdsUploadEvent event = AdsUploadState.InstanceHolder.INSTANCE.adsUploadEvent;
    if (event != null) {
      handleAdsUploadResult(event);
    }
  }

  public static ApiService api() {
    // Each call asks ApiClientFactory for a service on BASE_URL; this class keeps no instance of
    // its own.
    return ApiClientFactory.createService(BASE_URL);
  }

  /** The rsv_t value from name/value pairs. */
  public static String rsv(String apiName, String... namesAndValues) {
    Parameter parameter = new Parameter();
    // Walks the arguments two at a time, so a trailing name without a value is dropped: ("mac", m,
    // "sn") sets only mac.
    for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
      parameter.setParameter(namesAndValues[i], namesAndValues[i + 1]);
    }
    return parameter.createParameters(apiName, KEY, IV);
  }

  /** The rsv_t value from the fields of a request object, then further name/value pairs. */
  public static String rsvOf(String apiName, Object body, String... namesAndValues) {
    List<String> pairs = new ArrayList<>();
    // The body is flattened through its Gson tree: each top-level field becomes a pair, a JSON
    // null becomes an empty string, and the extra pairs follow the fields.
    for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(body).getAsJsonObject().entrySet()) {
      pairs.add(e.getKey());
      pairs.add(e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
    }
    pairs.addAll(Arrays.asList(namesAndValues));
    return rsv(apiName, pairs.toArray(new String[0]));
  }

  public static String mac() {
    return DeviceInfo.getMacAddress(App.getInstance2());
  }

  <T> void call(Observable<BaseResponse<T>> observable, final Consumer<T> onSuccess) {
    // Failures and exceptions from the consumer are only logged, so a failed request leaves prefs,
    // tables and singletons as they were.
    ResponseObserver<T> observer = new ResponseObserver<T>() {
      @Override
      public void onSuccess(T data) {
        try {
          onSuccess.accept(data);
        } catch (Exception e) {
          TraceLog.logError("HomePresenter: " + e);
        }
      }

      @Override
      public void onFailure(int status, String msg) {
        TraceLog.logError("HomePresenter failure " + status + ": " + msg);
      }
    };
    // Registering with addDisposable before subscribing lets BasePresenter dispose this request
    // together with its other subscriptions.
    addDisposable(observer);
    observable.compose(IoTransformer.INSTANCE).subscribe(observer);
  }

  /** Plain client for files: the API client's interceptors would read the bytes as an envelope. */
  static final OkHttpClient FILES = new OkHttpClient();

  /** Downloads url into file on an io thread; returns the file, or null on failure. */
  static File download(String url, File file) {
    Request request = new Request.Builder().url(url).build();
    try (Response response = FILES.newCall(request).execute()) {
      // A non-2xx status or a missing body gives null without writing; any exception while calling
      // or writing is logged and also gives null.
      if (!response.isSuccessful() || response.body() == null) return null;
      // Creates the target folder, for example files/ads, on first use.
      file.getParentFile().mkdirs();
      try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
        sink.writeAll(response.body().source());
      }
      return file;
    } catch (Exception e) {
      TraceLog.logError("download " + url + ": " + e);
      return null;
    }
  }

  static String md5(File file) throws Exception {
    // Reads the whole file into memory and hex-encodes its MD5 digest; update() compares the
    // result case-insensitively with the server's md5.
    return AppUtils.toHex(java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath())));
  }

  static File cacheFile(String dir, String url) {
    // The name is the part after the last '/', or the whole url if it has none; the md5 prefix
    // keeps equal names from different urls apart, so ".../a/bg.jpg" becomes "<md5>_bg.jpg" under
    // files/bg.
    String name = url.substring(url.lastIndexOf('/') + 1);
    return new File(new File(App.getInstance2().getFilesDir(), dir), AppUtils.md5(url) + "_" + name);
  }

  SharedPreferences prefs() {
    return SpUtils.getDefault().prefs;
  }

  /** Home status at start and on reconnect. */
  public void restartHomeStatus() {
    // The package name serves as the channel in every request of this refresh.
    final String channel = App.getInstance2().getPackageName();
    call(api().getChannel(rsv("init", "mac", mac(), "sn", DeviceInfo.getSerialNumber(),
        "version", AppPackageUtils.getVersionName(App.getInstance2()), "channel", channel)), data -> {
      // Stores the server's channel under CHANNEL, hands the coin info to the manager and runs its
      // init before checking it.
      prefs().edit().putString("CHANNEL", data.channel).apply();
      BelsaVikManager manager = BelsaVikManager.SingletonHolder.instance;
      manager.coinInfo = data.belsaVikInfo;
      manager.init();
      if (manager.hasCoinInfo()) {
        // the coin info is known now: MainActivity refreshes the amount and uploads the boot amount
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(775, null));
      }
    });
    // These requests are independent and may finish in any order; each one updates only its own
    // prefs keys, table or view.
    loadAds(1, "ADS_BOOT_TOGGLE_STATE", "AD_TOKEN_BOOT");
    loadAds(2, "ADS_HOME_TOGGLE_STATE", "AD_TOKEN_HOME");
    call(api().getChannelImage(rsv("channelImage", "mac", mac(), "channel", channel)),
        data -> prefs().edit().putString("CHANNEL_ICON_URL", data.getShop_image()).apply());
    // The consumer is empty because background() stores the image in the map step.
    call(api().getTheme(rsv("theme", "mac", mac(), "channel", channel)).map(background()), data -> { });
    call(api().getMarquee(rsv("marquee", "mac", mac())), data -> {
      Object view = viewRef == null ? null : viewRef.get();
      if (view instanceof MainActivity && !TextUtils.isEmpty(data.getContent())) {
        MainActivity activity = (MainActivity) view;
        activity.mMarqueeTv.setText(data.getContent());
        activity.mMarqueeTv.setVisibility(View.VISIBLE);
        activity.handler.removeMessages(520);
        // The marquee stays visible for play_second seconds, so 15 posts message 520 after 15000
        // ms; removing pending 520 messages first leaves only the newest timer, and the long
        // multiply keeps large values from overflowing int.
        activity.handler.sendEmptyMessageDelayed(520, data.getPlay_second() * 1000L);
      }
    });
    // The blocked package list is kept as JSON in the file_center prefs under
    // FORBID_INSTALL_PACKAGES.
    call(api().getBlacklist(rsv("blacklist", "mac", mac())), data -> SpUtils.getByName("file_center").prefs.edit()
        .putString("FORBID_INSTALL_PACKAGES", new Gson().toJson(data.getList())).apply());
    // As with the theme, the work happens in update() and the consumer does nothing.
    call(api().getUpdateInfo(rsv("appUpdateInfo", "version", AppPackageUtils.getVersionName(App.getInstance2()),
        "channel", channel)).map(update()), data -> { });
  }

  /** Stores the theme background as KEY_BG_*, keeping the previous one as BG_*_OLD. */
  Function<BaseResponse<com.lornevik.net.response.ThemeResponse>, BaseResponse<com.lornevik.net.response.ThemeResponse>> background() {
    return response -> {
      // Only a successful response with an image URL downloads; a failed download leaves both the
      // current and the old keys unchanged.
      if (response.status == 1 && response.data != null && !TextUtils.isEmpty(response.data.image)) {
        String url = response.data.image;
        File file = download(url, cacheFile("bg", url));
        if (file != null) {
          SharedPreferences prefs = prefs();
          // The old values default to the new ones, so after the first stored background BG_*_OLD
          // equals KEY_BG_*; after a.jpg then b.jpg, the old keys hold a.jpg.
          prefs.edit().putString("BG_ROOT_URL_OLD", prefs.getString("KEY_BG_ROOT_URL", url))
              .putString("BG_SAVE_PATH_OLD", prefs.getString("KEY_BG_SAVE_PATH", file.getAbsolutePath()))
              .putString("KEY_BG_ROOT_URL", url).putString("KEY_BG_SAVE_PATH", file.getAbsolutePath()).apply();
        }
      }
      // The response passes on unchanged, so call still receives it.
      return response;
    };
  }

  /** The latest update task, put back when its install is not completed. */
  ToUpdateTask updateTask;

  /** Downloads a newer version's APK and hands it on as AdsUploadState's update task. */
  Function<BaseResponse<AppUpdateInfo>, BaseResponse<AppUpdateInfo>> update() {
    return response -> {
      AppUpdateInfo info = response.data;
      // update must be positive and url non-empty; an empty md5 accepts the file unchecked,
      // otherwise a mismatch drops it.
      if (response.status == 1 && info != null && info.update > 0 && !TextUtils.isEmpty(info.url)) {
        // Every update goes to the same update.apk in the cache dir, replacing the previous
        // download.
        File file = download(info.url, new File(App.getInstance2().getCacheDir(), "update.apk"));
        if (file != null && (TextUtils.isEmpty(info.md5) || info.md5.equalsIgnoreCase(md5(file)))) {
          // Also kept in the field, so onUpdateInstallResult can put it back after a refused
          // install.
          AdsUploadState.InstanceHolder.INSTANCE.updateTask = updateTask = new ToUpdateTask(info, file);
        }
      }
      return response;
    };
  }

  /** One ad type: its toggle and token in prefs, its media file and its row in the ads table. */
  void loadAds(final int type, final String toggleKey, final String tokenKey) {
    // The type is sent as ad_type, so types 1 and 2 share this path and differ only in their pref
    // keys.
    Observable<BaseResponse<AdsResponse>> ads = api().getAds(rsv("ads", "mac", mac(), "ad_type", String.valueOf(type)))
        .map(response -> {
          AdsResponse ad = response.data;
          if (response.status == 1 && ad != null && ad.isNotNull()) {
            File file = download(ad.url, cacheFile("ads", ad.url));
            if (file != null) {
              // A URL ending in .mp4, in any case, is stored as VIDEO, and any other URL as type
              // 2.
              int sourceType = ad.url.toLowerCase().endsWith(".mp4") ? AdsUploadEvent.SourcType.VIDEO : 2;
              AdsDaoImpl dao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao();
              // The row is inserted only after the media file is saved, so its local path already
              // exists.
              dao.insertionAdapter.insert(new AdsEntity(ad.orderId, type, sourceType, ad.duration, ad.token, ad.url,
                  file.getAbsolutePath()));
            }
          }
          return response;
        });
    call(ads, ad -> {
      // A null or empty ad sets the toggle to 0, blanks the token and deletes stored ads of this
      // type in the background; otherwise the toggle is set to 1 and the ad's token is saved.
      boolean on = ad != null && ad.isNotNull();
      prefs().edit().putInt(toggleKey, on ? 1 : 0).putString(tokenKey, on ? ad.token : "").apply();
      if (!on) {
        DbTasks.deleteAdsByType(type);
      }
    });
  }

  /** Banners into the banners table. */
  public void refreshHomeData() {
    call(api().getBanners(rsv("banner", "mac", mac())).map(response -> {
      // On success the banners table is emptied and refilled with the response's rows, so an empty
      // list leaves it empty; a failed response keeps the old banners.
      if (response.status == 1 && response.data != null) {
        MiscDaoImpl dao = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        List<BannerEntity> rows = new ArrayList<>();
        for (Banner banner : response.data.getData()) {
          rows.add(new BannerEntity(banner.getPackageName(), banner.getUrl()));
        }
        dao.database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `banners`");
        dao.insertionAdapter.insert(rows);
      }
      return response;
    }), data -> { });
  }

  public void saveCurrentPackage(String packageName) {
    prefs().edit().putString("CURRENT_PACKAGE", packageName).apply();
  }

  /** The boot (1) or hourly (2) event, with IP and MAC. */
  public void upload(final EventRquest request) {
    call(api().uploadEvent(rsvOf("incr-decr-integral", request)), data -> {
      // Only reason_type 1 marks uploadStatus as UPLOADED; other events change no state.
      if (request.reason_type == 1) {
        AdsUploadState.InstanceHolder.INSTANCE.uploadStatus = AdsUploadState.UploadStatus.UPLOADED;
      }
    });
  }

  /** The ad report handed on last: the same event is not sent twice. */
  AdsUploadEvent reported;

  /** Reports a finished or skipped ad once; a watched task ad (type 3) then posts 770 for its reward. */
  public void handleAdsUploadResult(final AdsUploadEvent event) {
    // This is an identity check: the same object is dropped, while an equal but new event object
    // is still sent.
    if (event == reported) return;
    reported = event;
    AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
    call(api().uploadAdsEvent(rsvOf("adsUploadEvent", event, "mac", mac())), data -> {
      // Clears the pending event only if no newer one has replaced it while the request ran.
      if (state.adsUploadEvent == event) state.adsUploadEvent = null;
      if (event.type == AdsUploadEvent.Type.ADS) {
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(770, event));
      }
    });
  }

  /** After a theme switch, a report that is still pending goes out (again, if it failed). */
  public void handleAdsUploadWhenTaskError() {
    AdsUploadEvent event = AdsUploadState.InstanceHolder.INSTANCE.adsUploadEvent;
    // Forgetting the last report lets the same pending event go out again.
    reported = null;
    if (event != null) {
      handleAdsUploadResult(event);
    }
  }

  /** The third-coin total into the manager's progress. */
  public void refreshBelsaVik() {
    call(api().getBelsaVik(rsv("belsaVik", "mac", mac())), data -> BelsaVikManager.SingletonHolder.instance.progress = data.coin);
  }

  /** Uploads the stored third_coin rows, then deletes them. */
  public void handleBelsaVikUploadResult() {
    // The database handle is taken on the calling thread; the query and the deletes run inside the
    // Observable.
    final SupportSQLiteDatabase db = AppDatabase.DatabaseHolder.instance.getOpenHelper().getWritableDatabase();
    Observable<BaseResponse<com.lornevik.net.response.BelsaVikResponse>> upload = Observable.fromCallable(() -> {
      List<JsonObject> rows = new ArrayList<>();
      List<Long> ids = new ArrayList<>();
      // Collects every row and its id in one read; rows added after this read are not deleted and
      // go out on a later call.
      try (Cursor cursor = db.query("select * from third_coin")) {
        while (cursor.moveToNext()) {
          JsonObject row = new JsonObject();
          row.addProperty("reason_type", cursor.getInt(cursor.getColumnIndexOrThrow("reason_type")));
          row.addProperty("integral", cursor.getFloat(cursor.getColumnIndexOrThrow("integral")));
          row.addProperty("token", cursor.getString(cursor.getColumnIndexOrThrow("token")));
          rows.add(row);
          ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        }
      }
      return new Object[]{rows, ids};
    }).flatMap(pair -> {
      List<?> rows = (List<?>) pair[0];
      final List<?> ids = (List<?>) pair[1];
      // With no rows, no request is made and the consumer is not called.
      if (rows.isEmpty()) return Observable.<BaseResponse<com.lornevik.net.response.BelsaVikResponse>>empty();
      return api().uploadBelsaVik(rsv("belsaVik", "mac", mac(), "list", new Gson().toJson(rows))).doOnNext(response -> {
        // Only the ids read above are deleted, and only when the response status is 1.
        if (response.status == 1) {
          for (Object id : ids) {
            db.execSQL("DELETE FROM `third_coin` WHERE `id` = ?", new Object[]{id});
          }
        }
      });
    });
    call(upload, data -> {
      // The total returned by the upload replaces the manager's progress, and the ad upload status
      // is marked UPLOADED.
      BelsaVikManager.SingletonHolder.instance.progress = data.coin;
      AdsUploadState.InstanceHolder.INSTANCE.adsUploadStatus = AdsUploadState.UploadStatus.UPLOADED;
    });
  }

  /** Stores the given amounts in third_coin (on the calling, background thread). */
  public static void saveBelsaVik(List<com.lornevik.db.entity.BelsaVikEntity> entities) {
    SupportSQLiteDatabase db = AppDatabase.DatabaseHolder.instance.getOpenHelper().getWritableDatabase();
    for (com.lornevik.db.entity.BelsaVikEntity entity : entities) {
      // Null entries are skipped; each other entity becomes one row, and the id column is not set
      // here.
      if (entity != null) {
        db.execSQL("INSERT INTO `third_coin` (`reason_type`, `integral`, `token`) VALUES (?, ?, ?)",
            new Object[]{entity.reason_type, entity.integral, entity.token});
      }
    }
  }

  /** The installer's answer to the self-update: a refused install keeps the task for the next prompt. */
  public void onUpdateInstallResult(int resultCode) {
    // RESULT_OK clears the task; any other result restores the last task this presenter
    // downloaded, which is null if there was none.
    AdsUploadState.InstanceHolder.INSTANCE.updateTask = resultCode == Activity.RESULT_OK ? null : updateTask;
  }

  /** Checks the child password against the stored lock password. */
  public void verifyChildPsw(String psw) {
    // Only logs the outcome; nothing is stored and no view is told.
    TraceLog.logInfo("child password " + (psw.equals(prefs().getString("PSW_LOCK", "")) ? "accepted" : "refused"));
  }

  /** Event 46: the reward of an installed task app; the coin total goes to ObservableInt and event 47 carries the app id. */
  public void claimTaskAppReward(String appId) {
    UserSession session = UserSession.UserSessionHolder.INSTANCE;
    // Without an active session, no request is made.
    if (!session.isActive()) return;
    call(api().rewardTaskApp(rsv("lgp", "mac", mac(), "customer_id", session.getUserId(), "app_id", appId)), data -> {
      // The value is set before event 47 is posted.
      app.activity.ObservableInt.ObservableIntHolder.INSTANCE.setValue(data.coin);
      DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(47, appId));
    });
  }
}
