/*
 * Launches the tapped app from the new TV app grid using its package and launcher activity, then
 * moves focus onto the tapped view if the view lacks it.
 */
package app.home.newtv.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvAppClickListener implements OnItemClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewTvHomeFragment fragment = this.fragment;
        AppData data = (AppData) fragment.appAdapter.getData().get(position);
        fragment.launchApp(data.packageName, data.launcherActivityName);
        // requestFocus can fail in touch mode, so requestFocusFromTouch follows; it leaves touch
        // mode and focuses the view.
        if (!view.hasFocus()) {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    public NewTvAppClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
