package app.manage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lornevik.ui.widgets.dialog.SpeedUpDialog;

public final class SpeedUpKeyListener implements DialogInterface.OnKeyListener {

    public static final SpeedUpKeyListener INSTANCE = new SpeedUpKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int paddingVertical = SpeedUpDialog.DEFAULT_STATE;
        return true;
    }
}
