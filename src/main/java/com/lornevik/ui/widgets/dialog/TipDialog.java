/*
 * Shows a prompt with a title, a tip text and cancel and confirm buttons, each of which dismisses
 * it. Confirm, when a callback is set, first opens a PswSettingDialog on the parent fragment
 * manager of the callback's owner fragment, using the callback's AppData.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.data.AppData;

import app.dialog.BaseDialogFragment;
import app.manage.ui.BlurBackgroundDialog;
import app.ui.lock.LockableFragment;
import app.ui.lock.PswSettingListener;
import app.ui.lock.TipDialogCallback;

public class TipDialog extends BlurBackgroundDialog
{
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    public boolean showCancel;//是否显示取消按钮
    public int titleRes;//标签
    public int tipRes;//提示内容

    /**
     * Declares no methods; onViewClicked casts any non-null callback to TipDialogCallback, so
     * passing another implementation fails with ClassCastException on confirm.
     */
    public interface Callback
    {

    }

    public Callback callback;

    public TipDialog(View showView, int vTitle, int vTip, Callback callback)
    {

        super(showView);
        // showCancel is true here and no shown code sets it false, so the cancel button stays
        // visible unless the field changes before the content view is created.
        showCancel = true;
        titleRes = R.string.actionbar_settings_item_textPassword;
        tipRes = R.string.setting_psw_tip;
        this.callback = null;
        titleRes = vTitle;
        tipRes = vTip;
        this.callback = callback;
    }

    public int getLayoutResId()
    {
        return R.layout.dialog_tip;
    }

    public void onContentViewCreated(View contentView)
    {
        super.onContentViewCreated(contentView);
        backgroundView = mIvBg;
        if (!showCancel) mTvCancel.setVisibility(View.GONE);
        // titleRes and tipRes are string resource ids; setText(int) throws
        // Resources.NotFoundException if one does not exist.
        mTvTitle.setText(titleRes);
        mTvTip.setText(tipRes);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.tv_confirm && callback != null)
        {
            // open the password settings dialog
            TipDialogCallback tipDialogCallback = (TipDialogCallback) callback;
            LockableFragment fragment = tipDialogCallback.owner;
            AppData appData = tipDialogCallback.appData;
            BaseDialogFragment pswDialog = new PswSettingDialog(fragment.getView(), appData, new PswSettingListener(fragment, appData));
            pswDialog.showDialogFragment(fragment.getParentFragmentManager(), pswDialog.TAG);
        }
        // Dismissal follows both buttons and comes after the password dialog is shown, so the tip
        // never stays open behind it.
        dismiss();
    }
}
