/*
 * Receives the liked package names from the query that the add-like click starts. It then opens an
 * AppPickerDialog over the app list taken at click time, with a NewTvDialogCallback that keeps a
 * reference back to this subscriber.
 */
package app.home.newtv.listener;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import app.manage.ui.AppPickerDialog;

import java.util.List;

import net.bravelin.SimpleObserver;

public class NewTvAppSyncSubscriber extends SimpleObserver {
    public final NewTvHomeFragment fragment;
    public final List apps;

    public NewTvAppSyncSubscriber(NewTvHomeFragment fragment, List apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public void onNext(Object result) {
        List<String> likes = (List<String>) result;
        AppPickerDialog dialog = new AppPickerDialog(apps, likes, new NewTvDialogCallback(this));
        dialog.showDialogFragment(fragment.getParentFragmentManager(), AppPickerDialog.TAG);
    }
}
