/*
 * Observer that finishes an add-to-liked request started from the app picker. On success it hands
 * the picked app to the home fragment, reached through the dialog's listener. On error it logs the
 * failure message.
 */
package app.manage.ui;

import com.lornevik.data.AppData;

import net.bravelin.SimpleObserver;
import app.utils.TraceLog;
import app.home.newtv.listener.NewTvDialogCallback;

public class AppLikeCallback extends SimpleObserver{
    public final AppPickerDialog dialog;
    public final AppData app;

    public AppLikeCallback(AppPickerDialog dialog, AppData app) {
        this.dialog = dialog;
        this.app = app;
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        TraceLog.logError("添加到喜爱失败："+error.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // The emitted value must be a Long, or this cast throws ClassCastException.
        Long appId = (Long) o;
        AppPickerDialog.AppPickListener listener = dialog.listener;
        // With no listener the emission is dropped and nothing is added.
        if (listener != null) {
           
            // Only a NewTvDialogCallback listener works here. The home fragment receives the picked
            // app, not the emitted id.
            NewTvDialogCallback callback = (NewTvDialogCallback) listener;
            callback.syncSubscriber.fragment.addLikeEntity(app);
        }


    }
}
