/*
 * Key listener for liked-app cells that looks only at a key-down of the menu key (82). Every path
 * returns false, so no key is consumed, menu included, and normal focus navigation goes on.
 * AppLikeAdapter installs it in place of the base adapter's key listener.
 */
package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

public final class ItemMenuKeyListener implements View.OnKeyListener {
    public final AppLikeAdapter adapter;
    public final BaseViewHolder holder;

    public ItemMenuKeyListener(AppLikeAdapter appLikeAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = appLikeAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AppLikeAdapter appLikeAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(appLikeAdapter);
        if (keyEvent.getAction() != 0 || keyCode != 82) {
            return false;
        }
        baseViewHolder.getAdapterPosition();
        return false;
    }
}
