/*
 * Handles focus on liked-app cells. On gain it resets the recycler's child draw order and scales
 * the cell from 1.0 to 1.1 over 300 ms; on loss it scales back from 1.1 to 1.0. When the adapter
 * has a scrollCallback and the fragment is not blocking input, a gain also switches the home
 * screen to position 1 and scrolls the container to vertical offset 0.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;

import app.utils.AppUtils;

import java.util.Objects;

public final class DrawerFocusListener implements View.OnFocusChangeListener {
    public final AppLikeAdapter adapter;
    public final TextView textView;

    public DrawerFocusListener(AppLikeAdapter appLikeAdapter, TextView textView) {
        this.adapter = appLikeAdapter;
        this.textView = textView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        AppLikeAdapter appLikeAdapter = this.adapter;
        TextView textView = this.textView;
        Objects.requireNonNull(appLikeAdapter);
        if (hasFocus) {
            ((OrderDrawChildRecyclerView) appLikeAdapter.getRecyclerView()).resetDrawOrder();
        }
        AppUtils.scaleView(view, 300, hasFocus ? 1.0f : 1.1f, hasFocus ? 1.1f : 1.0f);
        // Selection follows focus only while the name is VISIBLE (0); poster and banner cells hide
        // it.
        if (textView.getVisibility() == 0) {
            textView.setSelected(hasFocus);
        }
        AppLikeAdapter.ScrollCallback scrollCallback = appLikeAdapter.scrollCallback;
        if (scrollCallback != null) {
            // The cast requires scrollCallback to be a NewTvHomeFragment.LikeAppCallback; it gives
            // access to the fragment.
            NewTvHomeFragment.LikeAppCallback likeAppCallback = (NewTvHomeFragment.LikeAppCallback) scrollCallback;
            if (hasFocus && !likeAppCallback.fragment.isInputBlocked()) {
                likeAppCallback.fragment.switchScreenPosition(1);
                NestedScrollView nestedScrollView = likeAppCallback.fragment.mCatainerScroll;
                nestedScrollView.scrollTo((int) nestedScrollView.getX(), 0);
            }
        }
    }
}
