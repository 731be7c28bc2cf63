package com.lornevik.ui.login.guide;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lornevik.R;
import com.lornevik.ui.base.BaseActivity;

import app.login.QrCodeEncoder;
import app.utils.AppUtils;

/**
 * "How to bind" help page opened from the login screen. It shows the binding steps and, when the
 * login screen passed one, a QR code of the extra "url" (the address where the phone app is got).
 */
public class BindGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_guide;
    }

    @Override
    public void initViews() {
        ImageView qrcode = findViewById(R.id.iv_guide_qrcode);
        String url = getIntent().getStringExtra("url");
        // The login screen passes null until its first poll has answered; the steps are still shown.
        Bitmap bitmap = TextUtils.isEmpty(url) ? null
                : QrCodeEncoder.syncEncodeQRCode(url, AppUtils.dp2px(this, 200.0F));
        if (bitmap == null) {
            qrcode.setVisibility(View.GONE);
        } else {
            qrcode.setImageBitmap(bitmap);
        }
    }
}
