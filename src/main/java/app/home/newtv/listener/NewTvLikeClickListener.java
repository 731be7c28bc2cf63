/*
 * Launches the app behind a tapped entry in the new TV like list, using the package and launcher
 * activity stored in the entry's AppData. Taps are ignored while the fragment blocks input.
 */
package app.home.newtv.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvLikeClickListener implements OnItemClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewTvHomeFragment fragment = this.fragment;
        if (!fragment.isInputBlocked()) {
            // The position indexes the like adapter's data, not the app grid's.
            LikeEntity entity = (LikeEntity) fragment.likeAdapter.getData().get(position);
            AppData data = entity.data;
            fragment.launchApp(data.packageName, data.launcherActivityName);
        }
    }

    public NewTvLikeClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
