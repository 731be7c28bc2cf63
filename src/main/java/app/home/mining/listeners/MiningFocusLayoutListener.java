/*
 * One-shot layout listener that moves focus onto the mining app grid once it has laid out: the
 * first child if one exists, otherwise the grid itself through focusView.
 */
package app.home.mining.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lornevik.ui.home.mining.MiningHomeFragment;

public class MiningFocusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MiningHomeFragment fragment;

    public MiningFocusLayoutListener(MiningHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not move focus again.
        this.fragment.mRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MiningHomeFragment fragment = this.fragment;
        View child = fragment.mRv.getChildAt(0);
        if (child != null) {
            child.requestFocus();
        } else {
            fragment.focusView(fragment.mRv);
        }
    }
}
