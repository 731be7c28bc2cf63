/*
 * Shows the QR bitmap from RechargeQrcodeSource in mIvQrcode, dropping it if that view is null;
 * RechargePackageCallback subscribes it through IoTransformer.
 */
package app.personal.callbacks;

import android.graphics.Bitmap;

import com.lornevik.ui.personal.RechargeActivity;

public class RechargeQrcodeConsumer implements io.reactivex.functions.Consumer {
    public final RechargeActivity activity;

    public RechargeQrcodeConsumer(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) {
        Bitmap bitmap = (Bitmap) data;
        if (activity.mIvQrcode != null)
            activity.mIvQrcode.setImageBitmap(bitmap);

    }
}
