package app.login.callbacks.fragment;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatDelegateImpl;

import i.a.h_2;
import i.a.i_2;

public final class FragmentQrcodeSource implements i_2 {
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
    public final void a(h_2 emitter)
    {
        // This matches QrcodeSource, but it sizes from 290 and the fragment's i0 instead of 300
        // and an activity.
        Bitmap qrcode = h.a.a.b.b.b(url, AppCompatDelegateImpl.i_2.Z(source.i0(), 290.0f));
        emitter.onNext(qrcode);
        emitter.onComplete();
    }
}
