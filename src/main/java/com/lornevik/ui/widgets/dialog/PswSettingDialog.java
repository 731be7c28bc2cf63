/*
 * Runs a two-step PIN setup that locks one app. The first confirm accepts an entry that is four
 * characters long after trimming and switches the text to the repeat prompt. The second confirm
 * compares the two entries, saves the PIN to shared preferences, inserts a lock record through Rx,
 * and then reports success or failure and dismisses. The entries are read from inputPair and the
 * current step from isFirstStep, both shared between onViewClicked and resetInput; nothing in this
 * class writes inputPair. applyWindowAttributes installs the show listener, and onDialogShown
 * installs the PIN change listener.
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
import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.PassWordLayout;

import app.db.task.InsertLockOnSubscribe;
import app.manage.ui.BlurBackgroundDialog;
import app.manage.ui.PswSettingInputListener;
import app.manage.ui.PswSettingShowListener;
import app.dialog.KeyEventThread;
import app.ui.lock.PswSettingListener;
import app.utils.AppUtils;
import app.utils.SpUtils;

import net.torbeto.IoTransformer;
import net.bravelin.SimpleObserver;

import io.reactivex.Observable;

public class PswSettingDialog extends BlurBackgroundDialog {


    /**
     * Declares no methods. The success path casts it to PswSettingListener to reach its owner and
     * appData, so callers must pass that type for success to be reported.
     */
    public  interface ResultListener{

    }


    @BindView(2131231317)
    public TextView mTvTip;
    @BindView(2131231318)
    public TextView mTvTitle;
    @BindView(2131230955)
    public ImageView mIvBg;
    @BindView(2131231267)
    public TextView mTvConfirm;
    @BindView(2131231107)
    public PassWordLayout mPswView;

    public AppData appData;
    public ResultListener listener = null;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_psw_setting;
    }

    public PswSettingDialog(View view, AppData value, ResultListener listener) {
        super(view);
        this.appData = value;
        this.listener = listener;
    }


    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // Hands the bound background image to the base class field backgroundView.
        this.backgroundView = mIvBg;
    }


    /**
     * Index 0 holds the first entry and index 1 the repeat. Confirm reads both slots on every
     * press.
     */
    public String inputPair[] = new String[2];
    /**
     * Starts true and flips to false after a valid first entry; this class never sets it back, so
     * after a mismatch the user stays on the repeat step.
     */
    public boolean isFirstStep = true;



    /**
     * Empties the PIN view and gives it focus again, then starts a KeyEventThread with a D-pad
     * down key code.
     */
    public final void resetInput() {
        mPswView.clearPass();
        mPswView.requestFocus();
        mPswView.requestFocusFromTouch();
        // send a key event from a background thread
        new KeyEventThread(PswSettingDialog.this, KeyEvent.KEYCODE_DPAD_DOWN).start();
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Hides the keyboard before the base class handles the dismiss.
        hideKeyboard();
        super.onDismiss(dialogInterface);
    }


    @OnClick({2131231260, 2131231267})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消
                if (isKeyboardActive()) {
                    hideKeyboard();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String pass1 = inputPair[0];
                String pass2 = inputPair[1];
                //确认
                if (isFirstStep) {
                    //第一次输入
                    if (TextUtils.isEmpty(pass1) || pass1.trim().length() != 4) {
                        AppUtils.toast(activity, R.string.msg_password_invalid_msg);
                    } else {
                        mTvTitle.setText(R.string.psw_lock_label_tip2);
                        mTvTip.setText(R.string.msg_psw_lock_tip2);
                        resetInput();
                        isFirstStep = false;
                    }
                } else {
                    //第二次输入
                    if (TextUtils.isEmpty(pass2)) {
                        AppUtils.toast(activity, R.string.msg_password_invalid_msg);
                    } else {
                        // Proceeds when the first entry is null or equals the second; otherwise
                        // the mismatch branch below runs.
                        if (pass1 == null || pass1.equals(pass2)) {
                            mTvConfirm.requestFocus();
                            mTvConfirm.requestFocusFromTouch();
                            mPswView.hideSoftInput();
                            // The PIN is written under "PSW_LOCK" with apply, which writes in the
                            // background, before the lock record insert starts.
                            SpUtils.getDefault().prefs.edit().putString("PSW_LOCK", pass1).apply();
                            Observable.create(new InsertLockOnSubscribe(appData)).compose(IoTransformer.INSTANCE).subscribe(new SimpleObserver<Long>(){
                                @Override
                                public void onNext(Long aLong) {
                                    // An id of -1 is treated as a failed insert and gets the
                                    // cancel toast; any other id reports success to the owner. The
                                    // dialog is dismissed in both cases.
                                    if(aLong != -1){
                                        if (listener != null) {
                                            ((PswSettingListener) listener).owner.onLockSuccess(((PswSettingListener) listener).appData);
                                        }
                                    }else {
                                        AppUtils.toast(activity, R.string.lock_cancel_msg_tip);
                                    }
                                    dismiss();
                                }
                            });
                        } else {
                            // On a mismatch the view is reset for a fresh repeat; inputPair itself
                            // is not cleared here.
                            AppUtils.toast(activity, R.string.msg_psw_is_not_same);
                            resetInput();
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        // The show listener goes on the underlying dialog once the window attributes are applied.
        this.requireDialog().setOnShowListener(new PswSettingShowListener(this));
    }

    @Override
    public void onDialogShown() {
        mPswView.setPwdChangeListener(new PswSettingInputListener(this));
    }
}
