/*
 * Focus listener for PosterAppAdapter cells. On gain it resets the recycler's child draw order and
 * scales the cell from 1.0 to 1.1 over 300 ms; on loss it scales back. The visible name is marked
 * selected with focus. When posterListCallback is set, it must be a
 * NewTvHomeFragment.PosterAppCallback, and a gain switches the home screen to position 2. Unlike
 * DrawerFocusListener, there is no input-blocked check and no container scroll.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;


import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;

import app.utils.AppUtils;

import java.util.Objects;

public final class TabFocusListener implements View.OnFocusChangeListener {
    public final PosterAppAdapter adapter;
    public final TextView textView;

    public TabFocusListener(PosterAppAdapter posterAppAdapter, TextView textView) {
        this.adapter = posterAppAdapter;
        this.textView = textView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        PosterAppAdapter posterAppAdapter = this.adapter;
        TextView textView = this.textView;
        Objects.requireNonNull(posterAppAdapter);
        if (hasFocus) {
            ((OrderDrawChildRecyclerView) posterAppAdapter.getRecyclerView()).resetDrawOrder();
        }
        AppUtils.scaleView(view, 300, hasFocus ? 1.0f : 1.1f, hasFocus ? 1.1f : 1.0f);
        if (textView.getVisibility() == 0) {
            textView.setSelected(hasFocus);
        }
        PosterAppAdapter.PosterListCallback posterListCallback = posterAppAdapter.posterListCallback;
        if (posterListCallback != null) {
            NewTvHomeFragment.PosterAppCallback posterAppCallback = (NewTvHomeFragment.PosterAppCallback) posterListCallback;
            if (hasFocus) {
                posterAppCallback.fragment.switchScreenPosition(2);
            }
        }
    }
}
