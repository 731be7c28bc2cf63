/*
 * Shows each emitted value, cast to a bitmap, in the ivQrcode view of the fragment's binding.
 */
package app.login.callbacks.fragment;

import android.graphics.Bitmap;

public final class FragmentQrcodeConsumer implements io.reactivex.functions.Consumer {
    public final QrcodeFragment source;

    public FragmentQrcodeConsumer(QrcodeFragment source) {
        this.source = source;
    }

    @Override
    public final void accept(Object o) {
        source.getBinding().ivQrcode.setImageBitmap((Bitmap) o);
    }
}
