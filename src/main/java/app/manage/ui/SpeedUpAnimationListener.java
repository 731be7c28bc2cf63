package app.manage.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.animation.Animation;

import com.lornevik.ui.widgets.dialog.SpeedUpDialog;
import com.yuyashuai.frameanimation.FrameAnimationView;

import app.anim.AnimationEndListener;
import app.anim.NoopCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * When the animation ends, plays every file in the "speed" asset folder as frames on the dialog's
 * mIvSpeedUp view.
 */
public class SpeedUpAnimationListener extends AnimationEndListener {

    public final SpeedUpDialog dialog;

    public SpeedUpAnimationListener(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Collect the frame files in the "speed" asset folder and start playing them
        FrameAnimationView speedUpView = dialog.mIvSpeedUp;
        d.k.a.a frameAnimation = speedUpView.d_4;
        Context context = frameAnimation.B;
        String tag = d.k.a.c.a;
        AssetManager assets = context.getAssets();
        List paths;
        try {
            String[] fileNames = assets.list("speed");
            // A null or empty listing yields an empty path list, so playback is skipped below.
            if (fileNames == null || fileNames.length == 0) {
                Log.e(tag, "no file in this asset directory");
                paths = new ArrayList<>();
            } else {
                // AssetManager.list returns bare names, so the folder is prefixed: "a.png" becomes
                // "speed/a.png".
                for (int i = 0; i < fileNames.length; i++) {
                    fileNames[i] = "speed" + File.separator + fileNames[i];
                }
                ArrayList pathData = new ArrayList<>(fileNames.length);
                for (String fileName : fileNames) {
                    pathData.add(new d.k.a.a.b(fileName, 1));
                }
                paths = k.k.e.p(pathData);
            }
        } catch (IOException e) {
            Log.e(tag, e.getMessage());
            e.printStackTrace();
            paths = new ArrayList<>();
        }
        if (paths.isEmpty()) {
            Log.e(frameAnimation.b, "path is null or empty");
        } else {
            if (frameAnimation.z == null) {
                // Playback needs a TextureView or SurfaceView. If both are null, this throws
                // NullPointerException.
                Objects.requireNonNull(frameAnimation.y, "TextureView and SurfaceView is null");
            }
            frameAnimation.o = 0;
            frameAnimation.h.b(paths);
            frameAnimation.c.b(frameAnimation.h, 0);
            if (!frameAnimation.d_4) {
                frameAnimation.d_4 = true;
                Thread drawThread = frameAnimation.f;
                if (drawThread != null && drawThread.isAlive()) {
                    frameAnimation.g = true;
                } else {
                    frameAnimation.c();
                }
            }
        }
        // Runs whether or not frames were found, and after playback was started.
        dialog.mIvSpeedUp.setRepeatMode(d.k.a.a.c.ONCE);
        dialog.mIvSpeedUp.setRestoreEnable(false);
        dialog.mIvSpeedUp.setSupportInBitmap(true);
        dialog.mIvSpeedUp.setAnimationListener(new NoopCallback() {
        });

     
    }

}
