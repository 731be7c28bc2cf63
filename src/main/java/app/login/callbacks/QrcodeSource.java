package app.login.callbacks;

import android.graphics.Bitmap;

import app.login.QrCodeEncoder;
import app.utils.AppUtils;

import com.lornevik.ui.login.LoginActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class QrcodeSource implements ObservableOnSubscribe {
    public final LoginActivity activity;
    public final String url;

    public QrcodeSource(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Emits exactly one bitmap and then completes.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter){
        // The size value comes from 300 passed through dp2px with the activity. The fragment source
        // does the same with 290.
        Bitmap qrcode = QrCodeEncoder.syncEncodeQRCode(url, AppUtils.dp2px(activity, 300.0F));
        emitter.onNext(qrcode);
        emitter.onComplete();
    }

}
