package app.home.newtv.listener;

import android.view.View;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

/**
 * Clicking an app launches it by package and launcher activity.
 */
public final class NewTvAppClickListener implements d.a.a.a.a.d.a {
    public final NewTvHomeFragment fragment;

    @Override
    public final void a(d.a.a.a.a.b adapter, View view, int position) {
        NewTvHomeFragment fragment = this.fragment;
        AppData data = fragment.appAdapter.c_3.get(position);
        fragment.launchApp(data.packageName, data.launcherActivityName);
        // Focus is moved to the clicked view. requestFocusFromTouch also works when the view is in
        // touch mode.
        if (!view.hasFocus()) {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    public NewTvAppClickListener(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
