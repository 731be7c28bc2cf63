/*
 * Base adapter whose convert prepares each item view for pointer hover. It marks the view hovered,
 * attaches a HoverScrollListener, and installs a key listener that passes every key through.
 * Subclasses call super.convert first and may replace that key listener.
 */
package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Objects;

public abstract class HoverBaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * When false, HoverScrollListener ignores all hover events.
     */
    public boolean hoverEnabled = true;
    /**
     * HoverScrollListener casts this to NewTvCallback on hover moves; while it is null, no
     * scrolling happens.
     */
    public HoverCallback callback = null;

    public interface HoverCallback {
    }

    @Override
    public void convert(VH vh, T t) {
        vh.itemView.setHovered(true);
        vh.itemView.setOnHoverListener(new HoverScrollListener(this, vh));
        vh.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Objects.requireNonNull(HoverBaseAdapter.this);
                return false;
            }
        });
    }

    public HoverBaseAdapter(int i, List<T> list) {
        super(i, list);
    }
}
