package app.login.callbacks;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.ui.login.LoginActivity;

import i.a.h_2;
import i.a.i_2;

public final class QrcodeSource implements i_2 {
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
    public final void a(h_2 emitter){
        // The size value comes from 300 passed through Z with the activity. The fragment source
        // does the same with 290.
        Bitmap qrcode = h.a.a.b.b.b(url, AppCompatDelegateImpl.i_2.Z(activity, 300.0F));
        emitter.onNext(qrcode);
        emitter.onComplete();
    }

}
