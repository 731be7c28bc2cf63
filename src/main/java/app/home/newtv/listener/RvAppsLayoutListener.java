/*
 * One-shot layout hook for the fragment's apps list: on the first global layout it unregisters
 * itself and posts message 513 to the fragment's handler.
 */
package app.home.newtv.listener;

import android.view.ViewTreeObserver;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

/**
 * 主页应用列表 RecyclerView 监听
 */
public class RvAppsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewTvHomeFragment.AppsCallback holder;

    public RvAppsLayoutListener(NewTvHomeFragment.AppsCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from posting 513 again.
        holder.fragment.mRvApps.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        holder.fragment.handler.sendEmptyMessage(513);
    }
}
