/*
 * Handles the right D-pad key for PosterAppAdapter tiles and swallows it at the end of each
 * five-tile row and at the last tile. In a right-to-left locale it never swallows the key.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.activity.AppPackageUtils;

import java.util.Locale;

public class GridKeyListener implements View.OnKeyListener {

    public final PosterAppAdapter adapter;
    public final BaseViewHolder holder;

    public GridKeyListener(PosterAppAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean l = false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            String tag = AppPackageUtils.LOG_TAG;
            // right-to-left locale
            l = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            if (l){
                return false;
            }
            // Read when the key arrives, so it reflects the tile's current position.
            int adapterPosition = holder.getAdapterPosition();

            // consume the key at the end of a five-item row or at the last item
            if ((adapterPosition + 1) % 5 == 0 || adapterPosition == adapter.getItemCount() - 1) {
                return true;
            }
        }
        // Every other key, and a right key away from an edge, returns false so the default focus
        // handling runs; the key action (down or up) is never checked.
        return false;
    }
}
