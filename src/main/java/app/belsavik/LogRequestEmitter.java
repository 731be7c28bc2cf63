/*
 * Builds a QR code bitmap for a log request and emits it once before completing. The query string
 * holds the device MAC, serial number, locale tag, the given timestamp and the current coin source
 * name. It is AES-encrypted, and the ciphertext is encoded as a square QR image.
 */
package app.belsavik;

import app.login.QrCodeEncoder;
import app.utils.AppUtils;

import app.activity.AppPackageUtils;
import app.activity.DeviceInfo;
import app.activity.BelsaVikManager;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.ui.app.App;

public final class LogRequestEmitter implements io.reactivex.ObservableOnSubscribe {
    public final long timestamp;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        long time = timestamp;
        String mac = DeviceInfo.getMacAddress(App.getInstance2());
        String serialNum = DeviceInfo.getSerialNumber();
        String language = AppPackageUtils.getLocaleTag();
        BelsaVikManager singleton = BelsaVikManager.SingletonHolder.instance;
        BelsaVikInfo belsaVikInfo = singleton.coinInfo;
        // When no coin info is set, string concatenation writes the literal text "null" as the
        // source.
        String params = "log-system-type=android&mac=" + mac + "&serial-num=" + serialNum + "&lang=" + language + "&time=" + time + "&source=" + (belsaVikInfo != null ? belsaVikInfo.coinName : null);
        String encrypted = AppUtils.aesEncrypt(params, "YOUR_KEY_16_CHAR", "YOUR_IV_16_CHARS");
        // The QR side is 230dp converted to pixels for the current screen density.
        int size = AppUtils.dp2px(App.getInstance2(), 230.0f);
        emitter.onNext(QrCodeEncoder.syncEncodeQRCode(encrypted, size));
        emitter.onComplete();
    }

    public LogRequestEmitter(long timestamp) {
        this.timestamp = timestamp;
    }
}
