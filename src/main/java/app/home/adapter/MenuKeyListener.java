/*
 * Key listener for AppListAdapter cells that checks for a menu key (82) key-down. It returns false
 * on every path, so no key is consumed and default handling continues. It overrides the
 * pass-through listener set by HoverBaseAdapter.convert.
 */
package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

public final class MenuKeyListener implements View.OnKeyListener {
    public final AppListAdapter adapter;
    public final BaseViewHolder holder;

    public MenuKeyListener(AppListAdapter appListAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = appListAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AppListAdapter appListAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(appListAdapter);
        if (keyEvent.getAction() != 0 || keyCode != 82) {
            return false;
        }
        baseViewHolder.getAdapterPosition();
        return false;
    }
}
