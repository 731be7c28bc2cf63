/*
 * Grows a view from 1.0 to 1.1 scale when it gains focus and shrinks it back on loss, with a
 * duration argument of 300. The scaling happens even while input is blocked. When the view gains
 * focus and input is allowed, the listener also stops the like list's scroll and switches the
 * screen position to 1.
 */
package app.home.newtv.listener;

import android.view.View;

import app.utils.AppUtils;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvFocusListener implements View.OnFocusChangeListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        NewTvHomeFragment fragment = this.fragment;
        AppUtils.scaleView(v, 300L, hasFocus ? 1.0F : 1.1F, hasFocus ? 1.1F : 1.0F);
        if (!fragment.isInputBlocked()) {
            if (hasFocus) {
                fragment.mRvLike.stopScroll();
            }

            if (hasFocus) {
                fragment.switchScreenPosition(1);
            }
        }
    }

    public NewTvFocusListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
