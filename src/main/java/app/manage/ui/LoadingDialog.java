/*
 * Loading dialog on BaseDialogFragment: its style is set in onCreate, before the dialog exists,
 * and key events go to a BackKeyListener.
 */
package app.manage.ui;

import android.os.Bundle;

import app.dialog.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResId() {
        return 2131427376;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 2131624108);
    }

    @Override
    public void applyWindowAttributes() {
        requireDialog().setOnKeyListener(new BackKeyListener(this));
    }
}
