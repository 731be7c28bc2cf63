package com.filemanager.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.filemanager.R;

/**
 * Shows one picture full screen: the file whose path is in the extra "path". The picture view
 * is the shared element "path" of the file list's transition.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView imageView = findViewById(R.id.iv_image);
        ViewCompat.setTransitionName(imageView, "path");
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            Glide.with(this).load(path).into(imageView);
        }
    }
}
