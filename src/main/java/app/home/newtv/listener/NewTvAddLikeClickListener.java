/*
 * Click handler for the new TV screen's add-favorite button. It takes the app adapter's current
 * data list and starts the liked-package query, ignoring clicks while the fragment blocks input.
 */
package app.home.newtv.listener;

import android.view.View;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.List;

import app.db.task.LikedPackagesQuery;
import net.torbeto.IoTransformer;

/**
 * Queries the liked packages through IoTransformer, and the subscriber then opens the app
 * picker with the current app list.
 */
public final class NewTvAddLikeClickListener implements View.OnClickListener {
    public final NewTvHomeFragment fragment;

    @Override
    public final void onClick(View v) {
        NewTvHomeFragment fragment = this.fragment;
        // Blocked input drops the click, so no query or dialog starts.
        if (!fragment.isInputBlocked()) {
            List<AppData> apps = fragment.appAdapter.getData();
            NewTvAppSyncSubscriber subscriber = new NewTvAppSyncSubscriber(fragment, apps);
            // IoTransformer is applied through compose, so the query's threading comes from that
            // transformer, not from this listener.
            io.reactivex.Observable.create(LikedPackagesQuery.INSTANCE)
                    .compose(IoTransformer.INSTANCE)
                    .subscribe(subscriber);
        }
    }

    public NewTvAddLikeClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
