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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Subclasses supply the layout; dialogWidth, dialogHeight and dialogGravity are copied to the
 * window in onActivityCreated, so changes must happen before that.
 */
public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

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
     * initDialog runs last, after setStyle, so subclasses can set the size and gravity fields there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        setStyle(0, com.common.R.style.BaseDialog);
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(getLayoutResId(), container);
        // Bindings made here are cleared in onDismiss.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This part runs whatever getShowsDialog() is; later changes to the size fields have no effect until onActivityCreated
        // runs again.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = dialogGravity;
        window.setAttributes(params);
        applyWindowAttributes();
        onDialogShown();
    }

    /**
     * activity is null until onCreate runs; isActive reports an input method target, not a visible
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

    public void showDialogFragment(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.disallowAddToBackStack();
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * super.onDismiss dismisses only while the view is not destroyed; bindings are cleared on every dismiss, so bound views are
     * unusable afterwards.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    public void hideKeyboard() {
        View view = requireDialog().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
