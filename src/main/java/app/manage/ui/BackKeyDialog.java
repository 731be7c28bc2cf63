package app.manage.ui;

import android.os.Bundle;

import app.dialog.BaseDialogFragment;

public class BackKeyDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResId() {
        return 2131427376;
    }

    @Override
    public void Q(Bundle bundle) {
        super.Q(bundle);
        u0(0, 2131624108);
    }

    @Override
    public void applyWindowAttributes() {
        c0.setOnKeyListener(new BackKeyListener(this));
    }
}
