/*
 * Receives the generated QR bitmap and shows it in the activity's QR image view.
 */
package app.belsavik;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lornevik.ui.third.BelsaVikDetailActivity;

public final class QrCodeConsumer implements io.reactivex.functions.Consumer {
    public final BelsaVikDetailActivity activity;

    @Override
    public final void accept(Object data) {
        Bitmap qrcode = (Bitmap) data;
        ImageView imageView = activity.mIvQrcode;
        // When the image view is not yet bound, the bitmap is discarded rather than kept for
        // later.
        if (imageView != null) {
            imageView.setImageBitmap(qrcode);
        }
    }

    public QrCodeConsumer(BelsaVikDetailActivity activity) {
        this.activity = activity;
    }
}
