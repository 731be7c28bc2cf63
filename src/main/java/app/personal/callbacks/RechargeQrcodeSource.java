package app.personal.callbacks;

import android.graphics.Bitmap;

import com.lornevik.ui.personal.RechargeActivity;

import i.a.h_2;
import i.a.i_2;

public final class RechargeQrcodeSource implements i_2 {
    public final RechargeActivity activity;
    public final String url;

    public RechargeQrcodeSource(final RechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public final void a(h_2 emitter) {
        // The size is mIvQrcode's current height. Before layout this is 0, and 0 is passed to b
        // unchanged.
        Bitmap qrCode = h.a.a.b.b.b(url, activity.mIvQrcode.getHeight());
        emitter.onNext(qrCode);
        emitter.onComplete();
    }
}
