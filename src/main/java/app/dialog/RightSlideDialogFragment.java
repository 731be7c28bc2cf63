package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public abstract class RightSlideDialogFragment extends BaseDialogFragment {
    /**
     * Setting the fields here works only if onActivityCreated runs afterwards, since it copies them to the window.
     */
    @Override
    public void onContentViewCreated(View contentView) {
        dialogGravity = Gravity.RIGHT;
        dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        requireDialog().getWindow().setWindowAnimations(com.common.R.style.anim_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, com.common.R.style.BaseDialog);
    }
}
