package app.login.callbacks.fragment;

import android.graphics.Bitmap;

public final class FragmentQrcodeConsumer implements i.a.s.c {
    public final QrcodeFragment source;

    public FragmentQrcodeConsumer(QrcodeFragment source) {
        this.source = source;
    }

    @Override
    public final void a(Object o) {
        // The binding and ivQrcode must be non-null when the bitmap arrives.
        source.getBinding().ivQrcode.setImageBitmap((Bitmap) o);
    }
}
