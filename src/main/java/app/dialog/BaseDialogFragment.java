package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import f.j.a.h_2;
import f.j.a.n_2;

/**
 * Subclasses supply the layout; dialogWidth, dialogHeight and dialogGravity are copied to the
 * window in O, so changes must happen before that.
 */
public abstract class BaseDialogFragment extends f.j.a.b {

    public Unbinder unbinder;
    public Activity activity;

    public View contentView;
    public final String TAG = getClass().getSimpleName();

    /**
     * 对话框宽度
     */
    public int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 对话框高度
     */
    public int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 对话框对齐方式
     */
    public int dialogGravity = Gravity.CENTER;

    public abstract int getLayoutResId();

    public void onContentViewCreated(View contentView) {

    }

    public void initDialog() {

    }

    /**
     * initDialog runs last, after u0, so subclasses can set the size and gravity fields there.
     */
    @Override
    public void Q(Bundle savedInstanceState) {
        super.Q(savedInstanceState);
        this.activity = m();
        u0(0, com.common.R.style.BaseDialog);
        initDialog();
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(getLayoutResId(), container);
        // Bindings made here are cleared in onDismiss.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void e0(View view, Bundle savedInstanceState) {
        onContentViewCreated(contentView);
    }

    /**
     * 应用给对话框窗口的属性
     */
    public void applyWindowAttributes() {

    }

    /**
     * 在设置对话框窗口属性后调用
     */
    public void onDialogShown() {

    }

    @Override
    public void O(Bundle savedInstanceState) {
        D = true;
        if (a0) {
            View view = F;
            if (view != null) {
                // A view that already has a parent cannot become the dialog's content, so this
                // fails early.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                c0.setContentView(view);
            }
            FragmentActivity activity = m();
            if (activity != null) {
                c0.setOwnerActivity(activity);
            }
            c0.setCancelable(Z);
            c0.setOnCancelListener(this);
            c0.setOnDismissListener(this);
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    c0.onRestoreInstanceState(dialogState);
                }
            }
        }
        // This part runs whatever a0 is; later changes to the size fields have no effect until O
        // runs again.
        Window window = c0.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = dialogGravity;
        window.setAttributes(params);
        applyWindowAttributes();
        onDialogShown();
    }

    /**
     * activity is null until Q runs; isActive reports an input method target, not a visible
     * keyboard.
     */
    public boolean isKeyboardActive() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager.isActive();
    }

    /**
     * request focus for view
     */
    public void focusView(View view) {
        // Null is ignored; requestFocusFromTouch also takes focus in touch mode.
        if (view != null) {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    public void showDialogFragment(h_2 fragmentManager, String tag) {
        n_2 transaction = fragmentManager.a();
        Fragment fragment = fragmentManager.b(tag);
        if (fragment != null) {
            transaction.g(fragment);
            transaction.e();
        }
        transaction.f(0, this, tag, 1);
        transaction.d();
    }

    /**
     * s0 runs only when d0 is false; bindings are cleared on every dismiss, so bound views are
     * unusable afterwards.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!d0) {
            s0(true, true);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    public void hideKeyboard() {
        View view = c0.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) r().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
