/*
 * Drives a vertical slide of the new TV scroll container: each animator frame's float value
 * becomes the container's top margin in pixels.
 */
package app.home.newtv.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import app.utils.TraceLog;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        NewTvHomeFragment fragment = this.fragment;
        float faceY = (Float) animation.getAnimatedValue();
        // A missing container is logged and the frame is skipped, so the animation keeps running
        // without a crash.
        if (fragment.mCatainerScroll == null) {
            TraceLog.logError("mCatainerScroll==null================");
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.mCatainerScroll.getLayoutParams();
        // The cast truncates toward zero; for example, 12.7 becomes 12.
        params.topMargin = (int) faceY;
        fragment.mCatainerScroll.setLayoutParams(params);
    }

    public NewTvScrollAnimatorListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
