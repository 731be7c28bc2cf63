/*
 * Walks the user through a password change in three steps held in the step field: enter the
 * current password, enter a new one, then repeat it. Each time the PIN layout is filled, the text
 * goes into the passwordInputs slot for the current step (slot step minus one) and focus moves to
 * the confirm button. Pressing confirm checks that slot, advances the step and clears the input.
 * When the repeat matches, the new password is written to shared preferences and the dialog
 * switches to a success view at step 4, where confirm just closes it.
 */
package com.lornevik.ui.widgets.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.ui.widgets.PassWordLayout;

import app.utils.AppUtils;
import app.utils.SpUtils;
import app.manage.ui.BlurBackgroundDialog;
import app.manage.ui.ModifyPswShowListener;
import app.dialog.KeyEventThread;

public class ModifyPswDialog extends BlurBackgroundDialog {
    /**
     * Slot 0 holds the current password, 1 the new one and 2 its repeat; a slot is null until
     * filled and is set back to null when its input is cleared.
     */
    public String[] passwordInputs = new String[3];
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.psw_view)
    public PassWordLayout mPswView;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.tv_modify_succeed)
    public TextView mTvModifySucceed;
    public String currentPsw = null;
    public int step = 1; //1: 验证原始密码，2：输入新密码，3：确认新密码

    public ModifyPswDialog(View hideView, String currentPsw) {
        super(hideView);
        this.currentPsw = currentPsw;
    }

    @Override
    public int getLayoutResId() {
        return 2131427383;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        backgroundView = mIvBg;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();

        //current dialog show listener
        requireDialog().setOnShowListener(new ModifyPswShowListener(this));
    }

    @Override
    public void onDialogShown() {
        //password input listener
        mPswView.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onPassFilled(String password) {
                // At step 4 no slot is written; the input layout is hidden by then.
                if (step == 1) { //验证原始密码
                    passwordInputs[0] = password;
                } else if (step == 2) { //输入新密码
                    passwordInputs[1] = password;
                } else if (step == 3) { //确认新密码
                    passwordInputs[2] = password;
                }

                focusView(mTvConfirm);

                //soft keyboard hide
                mPswView.hideSoftInput();
            }

            @Override
            public void onPassCleared() {
                if (step == 1) { //验证原始密码
                    passwordInputs[0] = null;
                } else if (step == 2) { //输入新密码
                    passwordInputs[1] = null;
                } else if (step == 3) { //确认新密码
                    passwordInputs[2] = null;
                }
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                if (isKeyboardActive()) {
                    hideKeyboard();
                }

                dismiss();
            }
            break;
            case R.id.tv_confirm: {
                if (step == 1) { //验证原始密码
                    String oldPsw = passwordInputs[0];
                    // validatePsw returns true for a bad input and has already shown a toast, so
                    // the click ends with the step unchanged; for example, three digits at step 2
                    // leave the dialog on step 2.
                    if (validatePsw(oldPsw)) {
                        return;
                    }

                    // A wrong current password closes the dialog after the toast rather than
                    // letting the user retry.
                    if (oldPsw.equals(currentPsw)) {
                        mTvTitle.setText(2131558617);
                        step = 2;
                        resetPswInput();
                    } else {
                        AppUtils.toast(activity, 2131558554);

                        dismiss();
                    }
                } else if (step == 2) { //输入新密码
                    String newPsw = passwordInputs[1];
                    if (validatePsw(newPsw)) {
                        return;
                    }

                    mTvTitle.setText(2131558618);
                    step = 3;
                    resetPswInput();
                } else if (step == 3) { //确认新密码
                    String repeatPsw = passwordInputs[2];
                    if (validatePsw(repeatPsw)) {
                        return;
                    }

                    // On a mismatch the step stays at 3, so the user types the repeat again while
                    // the new password in slot 1 is kept.
                    if (!repeatPsw.equals(passwordInputs[1])) {
                        AppUtils.toast(activity, 2131558559);
                        //再次输入新密码
                        resetPswInput();
                    } else { //密码修改成功
                        //保存新密码
                        SpUtils.getDefault().prefs.edit().putString("PSW_LOCK", repeatPsw).apply();

                        mTvTitle.setText(2131558574);
                        mPswView.hideSoftInput();
                        mPswView.setVisibility(View.GONE);
                        mTvModifySucceed.setVisibility(View.VISIBLE);
                        mTvCancel.setVisibility(View.GONE);

                        mTvConfirm.requestFocus();
                        mTvConfirm.requestFocusFromTouch();

                        // Step 4 is the finished state: the next confirm falls to the last branch
                        // and dismisses.
                        step = 4;
                    }
                } else {
                    dismiss();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 检验密码合法性
     * return true: 密码为空或不合法
     * return false: 密码合法有效
     */
    public final boolean validatePsw(String psw) {
        // A password passes only if it has at least four characters; for example "123" fails and
        // "1234" passes.
        if (TextUtils.isEmpty(psw) || psw.length() < 4) {
            AppUtils.toast(activity, 2131558615);

            return true;
        }

        return false;
    }

    /**
     * 重置密码输入 View
     */
    public final void resetPswInput() {
        mPswView.clearPass();
        mPswView.requestFocus();
        mPswView.requestFocusFromTouch();
        new KeyEventThread(this, KeyEvent.KEYCODE_DPAD_DOWN).start();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the parent's handling so it does not stay open when the
        // screen pauses or the dialog goes away.
        hideKeyboard();

        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideKeyboard();

        super.onDismiss(dialog);
    }
}
