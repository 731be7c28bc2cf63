package app.manage.ui;

import android.view.View;

import app.db.task.InsertLikeOnSubscribe;
import com.lornevik.data.AppData;
import net.torbeto.IoTransformer;

public final class AppItemClickListener implements d.a.a.a.a.d.a {

    public final AppPickerDialog dialog;

    @Override
    public final void a(d.a.a.a.a.b adapter, View view, int position) {
        AppPickerDialog dialog = this.dialog;
        dialog.s0(false, false);
        AppData appData = dialog.apps.get(position);
        AppLikeCallback callback = new AppLikeCallback(dialog, appData);
        InsertLikeOnSubscribe observableOnSubscribe = new InsertLikeOnSubscribe(appData);
        new i.a.t.e.b.d_2<>(observableOnSubscribe).b(IoTransformer.INSTANCE).a(callback);
    }

    public AppItemClickListener(AppPickerDialog appPickerDialog) {
        this.dialog = appPickerDialog;
    }
}
