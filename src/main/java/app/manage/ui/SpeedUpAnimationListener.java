package app.manage.ui;

import android.os.Handler;
import android.view.animation.Animation;

import com.lornevik.ui.widgets.dialog.SpeedUpDialog;
import com.yuyashuai.frameanimation.FrameAnimation;

import app.anim.AnimationEndListener;
import app.anim.NoopCallback;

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
        dialog.mIvSpeedUp.playAnimationFromAssets("speed");
        // Runs whether or not frames were found, and after playback was started.
        dialog.mIvSpeedUp.setRepeatMode(FrameAnimation.RepeatMode.ONCE);
        dialog.mIvSpeedUp.setRestoreEnable(false);
        dialog.mIvSpeedUp.setSupportInBitmap(true);
        dialog.mIvSpeedUp.setAnimationListener(new NoopCallback() {
            // Progress and the end arrive on the drawing thread, so they go through the
            // dialog's handler: what 1 shows the percentage, what 2 closes the dialog.
            @Override
            public void onProgress(float progress, int frameIndex, int totalFrames) {
                Handler handler = dialog.handler;
                if (handler != null) {
                    handler.obtainMessage(1, (int) (progress * 100), 0).sendToTarget();
                }
            }

            @Override
            public void onAnimationEnd() {
                Handler handler = dialog.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        });

     
    }

}
