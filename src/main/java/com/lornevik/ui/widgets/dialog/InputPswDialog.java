/*
 * A blurred-background password prompt: the user types into a PassWordLayout and presses confirm,
 * and the entry is compared with the expected password given at construction. The entry is read
 * from inputBuffer[0], which this class itself never writes. The InputPswListener attached in
 * onDialogShown and the show listener set in applyWindowAttributes both receive this dialog.
 * Confirm reports right or wrong to the optional PasswordCallback and dismisses; cancel only
 * dismisses, and every dismissal hides the keyboard.
 */
package com.lornevik.ui.widgets.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.ui.widgets.PassWordLayout;

import app.manage.ui.BlurBackgroundDialog;
import app.manage.ui.InputPswListener;
import app.manage.ui.InputPswShowListener;
import app.utils.AppUtils;

public class InputPswDialog extends BlurBackgroundDialog {
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.psw_view)
    public PassWordLayout mPswView;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    /**
     * Only index 0 is read here, as the entered password; it stays null until something outside
     * this class writes it.
     */
    public String[] inputBuffer = new String[2];
    /**
     * The expected password; when it is null, every confirm attempt counts as wrong.
     */
    public String password = null;
    public interface PasswordCallback{
        void onResult(boolean correct);
    }
    public PasswordCallback callback = null;
    public InputPswDialog(View anchor, String psw, PasswordCallback cb){
        super(anchor);
        password = psw;
        callback = cb;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_lock_enter;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        backgroundView = mIvBg;
    }

    @Override
    public void onDialogShown() {
        // The change listener is attached when the dialog is shown and gets this dialog, so it can
        // reach its state.
        mPswView.setPwdChangeListener(new InputPswListener(this));
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        // The dialog is dereferenced here, so it must already exist when applyWindowAttributes runs.
        requireDialog().setOnShowListener(new InputPswShowListener(this));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel hides the keyboard only when it is up, then dismisses without calling the
                // callback.
                if(isKeyboardActive()){
                    hideKeyboard();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                final String enteredPsw = inputBuffer[0];
                // A blank entry shows a toast and returns early, so the dialog stays open for
                // another try.
                if(TextUtils.isEmpty(enteredPsw)){
                    AppUtils.toast(activity, R.string.psw_can_not_be_blank);
                    return;
                }
                // Example: with expected "1234", entering "1234" gives onResult(true), while
                // entering "1243" shows the wrong-password toast and gives onResult(false); either
                // way the dialog then dismisses.
                if(password != null && password.equals(enteredPsw)) {
                    // Focus moves to the confirm button before the password view hides its soft
                    // input.
                    mTvConfirm.requestFocus();
                    mTvConfirm.requestFocusFromTouch();
                    mPswView.hideSoftInput();
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }else{
                    AppUtils.toast(activity, R.string.psw_is_wrong);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hiding the keyboard here covers every way the dialog can close, not only the buttons.
        hideKeyboard();
        super.onDismiss(dialog);
    }
}
