package app.login.callbacks.fragment;

import android.graphics.Bitmap;

import app.login.QrCodeEncoder;
import app.utils.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FragmentQrcodeSource implements ObservableOnSubscribe {
    public final QrcodeFragment source;
    public final String url;

    public FragmentQrcodeSource(QrcodeFragment source, String url) {
        this.source = source;
        this.url = url;
    }

    /**
     * Emits exactly one bitmap and then completes.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter)
    {
        // This matches QrcodeSource, but it sizes from 290 and the fragment's requireContext() instead of 300
        // and an activity.
        Bitmap qrcode = QrCodeEncoder.syncEncodeQRCode(url, AppUtils.dp2px(source.requireContext(), 290.0f));
        emitter.onNext(qrcode);
        emitter.onComplete();
    }
}
