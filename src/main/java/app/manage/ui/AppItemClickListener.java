/*
 * Handles a tap in the app picker dialog. The dialog is dismissed, and the tapped AppData is saved
 * through InsertLikeOnSubscribe on the IO scheduler chain. AppLikeCallback receives the outcome
 * along with the dialog and the chosen app.
 */
package app.manage.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.db.task.InsertLikeOnSubscribe;
import com.lornevik.data.AppData;
import net.torbeto.IoTransformer;

import io.reactivex.Observable;

public final class AppItemClickListener implements OnItemClickListener {

    public final AppPickerDialog dialog;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppPickerDialog dialog = this.dialog;
        dialog.dismiss();
        // The adapter position indexes dialog.apps directly, so the list shown must keep the same
        // order as that field.
        AppData appData = dialog.apps.get(position);
        AppLikeCallback callback = new AppLikeCallback(dialog, appData);
        InsertLikeOnSubscribe observableOnSubscribe = new InsertLikeOnSubscribe(appData);
        Observable.create(observableOnSubscribe).compose(IoTransformer.INSTANCE).subscribe(callback);
    }

    public AppItemClickListener(AppPickerDialog appPickerDialog) {
        this.dialog = appPickerDialog;
    }
}
