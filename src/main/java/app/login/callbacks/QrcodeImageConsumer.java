/*
 * Receives the bitmap that QrcodeSource emits in LoginStatusCallback and shows it in the
 * activity's mIv, skipping it when that view is null; a non-bitmap value fails the cast.
 */
package app.login.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lornevik.ui.login.LoginActivity;

public final class QrcodeImageConsumer implements io.reactivex.functions.Consumer {
    public final LoginActivity activity;

    public QrcodeImageConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ImageView imageView = activity.mIv;
        if (imageView != null) {
            imageView.setImageBitmap((Bitmap) o);
        }
    }
}
