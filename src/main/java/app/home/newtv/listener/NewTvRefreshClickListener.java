package app.home.newtv.listener;

import android.view.View;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.List;

import app.db.task.LikedPackagesQuery;
import net.torbeto.IoTransformer;

/**
 * Queries the liked packages with IoTransformer.scheduler, and the subscriber then opens the app
 * picker with the current app list.
 */
public final class NewTvRefreshClickListener implements View.OnClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onClick(View v) {
        NewTvHomeFragment fragment = this.fragment;
        // Clicks are ignored while input is blocked.
        if (!fragment.isInputBlocked()) {
            List<AppData> apps = fragment.appAdapter.c_3;
            NewTvAppSyncSubscriber subscriber = new NewTvAppSyncSubscriber(fragment, apps);
            new i.a.t.e.b.d_2<>(LikedPackagesQuery.INSTANCE)
                    .b(IoTransformer.scheduler)
                    .a(subscriber);
        }
    }

    public NewTvRefreshClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
