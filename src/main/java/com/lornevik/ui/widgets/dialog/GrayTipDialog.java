/*
 * A blurred-background confirm dialog with a title, a tip text and cancel and confirm buttons; its
 * views and clicks are wired by GrayTipDialog_ViewBinding. Set title, tip, cancelFocusFirst and
 * cancelVisible after construction and before the dialog builds its content, because the hooks
 * below read them only once. Either button reports to the optional ActionCallback and then
 * dismisses the dialog.
 */
package com.lornevik.ui.widgets.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;

import app.manage.ui.BlurBackgroundDialog;

public class GrayTipDialog extends BlurBackgroundDialog {
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    /**
     * Each is applied in applyWindowAttributes only when non-empty; otherwise the layout's own
     * text stays.
     */
    public String title;
    public String tip;

    public ActionCallback listener = null;
    public interface ActionCallback{
        void onConfirm();
        void onCancel();
    }
    /**
     * Read once in onContentViewCreated: true puts the first focus on cancel, false puts it on
     * confirm.
     */
    public boolean cancelFocusFirst = true;
    /**
     * When false, the cancel button is set GONE, so the user can only confirm.
     */
    public boolean cancelVisible = true;
    public GrayTipDialog(View anchor, ActionCallback cb){
        super(anchor);
        listener = cb;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_gray_lock_notify;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Without the base class's contentView2 the background image is hidden; otherwise mIvBg
        // becomes the base class's backgroundView.
        if(contentView2 == null){
            mIvBg.setVisibility(View.GONE);
        }else {
            backgroundView = mIvBg;
        }
        if(!cancelVisible){
            mTvCancel.setVisibility(View.GONE);
        }
        if(cancelFocusFirst){
            focusView(mTvCancel);
        }else{
            focusView(mTvConfirm);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if(listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if(listener != null){
                    listener.onConfirm();
                }
                break;
        }
        // Runs after any click, with or without a listener, so each button press closes the
        // dialog.
        dismiss();
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        if(!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(tip)){
            mTvTip.setText(tip);
        }
    }
}
