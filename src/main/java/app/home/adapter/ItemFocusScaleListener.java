/*
 * Focus listener for MiningAppListAdapter cells. It marks the title selected with focus and,
 * unless the menu icon is showing, animates scale between 1.0 and 1.1. On gain it also asks the
 * HorizontalCenterRecyclerView to scroll the cell to the centre. The title update happens
 * regardless of the menu icon state.
 */
package app.home.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.ui.widgets.HorizontalCenterRecyclerView;

import java.util.Objects;

public final class ItemFocusScaleListener implements View.OnFocusChangeListener {
    public final MiningAppListAdapter adapter;
    public final BaseViewHolder holder;

    public ItemFocusScaleListener(MiningAppListAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(adapter);
        View itemView = baseViewHolder.itemView;
        // The title view may be missing from the layout, so it is null-checked. The menu icon is
        // not checked and must exist, or the next line throws.
        TextView textView = (TextView) itemView.findViewById(R.id.text_item_detail_title);
        if (textView != null) {
            textView.setSelected(hasFocus);
        }
        // While the menu icon is VISIBLE (0), neither gain nor loss changes scale or elevation,
        // and the recycler is not scrolled.
        if (((ImageView) itemView.findViewById(R.id.iv_app_item_menu)).getVisibility() != 0) {
            // The scroll after either animation branch requires the adapter to be attached to a
            // HorizontalCenterRecyclerView; the cast fails otherwise.
            if (hasFocus) {
                // From API 21, translationZ is also set (1.0f on gain, 0.0f on loss). Below API 21, the
                // parent is laid out and redrawn instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                    animator.scaleX(1.1f);
                    animator.scaleY(1.1f);
                    animator.translationZ(1.0f);
                    animator.start();
                } else {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                    animator.scaleX(1.1f);
                    animator.scaleY(1.1f);
                    animator.start();
                    ViewGroup parent = (ViewGroup) itemView.getParent();
                    parent.requestLayout();
                    parent.invalidate();
                }
                ((HorizontalCenterRecyclerView) adapter.getRecyclerView()).scrollToCenter(itemView);
            } else if (Build.VERSION.SDK_INT >= 21) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                animator.scaleX(1.0f);
                animator.scaleY(1.0f);
                animator.translationZ(0.0f);
                animator.start();
            } else {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                animator.scaleX(1.0f);
                animator.scaleY(1.0f);
                animator.start();
                ViewGroup parent = (ViewGroup) itemView.getParent();
                parent.requestLayout();
                parent.invalidate();
            }
        }
    }
}
