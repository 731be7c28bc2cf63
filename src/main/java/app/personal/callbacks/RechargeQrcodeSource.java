/*
 * Encodes the recharge URL into a QR bitmap when subscribed, emitting one bitmap and then
 * completing; RechargePackageCallback wraps it in Observable.create so the work runs under
 * IoTransformer.
 */
package app.personal.callbacks;

import android.graphics.Bitmap;

import com.lornevik.ui.personal.RechargeActivity;

import app.login.QrCodeEncoder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RechargeQrcodeSource implements ObservableOnSubscribe {
    public final RechargeActivity activity;
    public final String url;

    public RechargeQrcodeSource(final RechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // The size is mIvQrcode's current height. Before layout this is 0, and 0 is passed to syncEncodeQRCode
        // unchanged.
        Bitmap qrCode = QrCodeEncoder.syncEncodeQRCode(url, activity.mIvQrcode.getHeight());
        // The single emission is followed by completion, so the subscription ends once
        // RechargeQrcodeConsumer has the image.
        emitter.onNext(qrCode);
        emitter.onComplete();
    }
}
