/*
 * Shows a full-screen transparent dialog that plays a speed-up effect with a percentage readout.
 * When window attributes are applied and the frame animation is not running, it clears the
 * SettingMenuTool, shows 0% and zooms the layout in, passing itself to a SpeedUpAnimationListener.
 * Progress and closing arrive as handler messages, and dismissal stops the frame animation and
 * then empties and drops the handler.
 */
package com.lornevik.ui.widgets.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevik.R;
import com.lornevik.data.SettingMenuTool;
import com.lornevik.ui.app.App;
import com.yuyashuai.frameanimation.FrameAnimationView;

import app.dialog.BaseDialogFragment;
import app.manage.ui.SpeedUpAnimationListener;
import app.manage.ui.SpeedUpKeyListener;

public class SpeedUpDialog extends BaseDialogFragment {

    @BindView(R.id.fl_speed_up)
    public FrameLayout mLayoutSpeedUp;
    @BindView(R.id.iv_speed_up)
    public FrameAnimationView mIvSpeedUp;
    @BindView(R.id.tv_speed_progress)
    public TextView mTvSpeedProgress;

    public SettingMenuTool settingMenuTool;

    public SpeedUpDialog(SettingMenuTool settingMenuTool) {
        this.settingMenuTool = settingMenuTool;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_speed_up;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        // Both dimensions use MATCH_PARENT so the dialog fills the screen.
        dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initDialog() {
        setStyle(STYLE_NORMAL, R.style.DialogTransparent);
    }

    @Override
    public void applyWindowAttributes() {

        requireDialog().setOnKeyListener(SpeedUpKeyListener.INSTANCE);

        // Skipping the reset while the frame animation plays keeps a repeated call from clearing
        // the tool and restarting progress mid-run.
        if (!mIvSpeedUp.isPlaying()) {
            settingMenuTool.clear();

            mTvSpeedProgress.setText("0%");

            Animation animation = AnimationUtils.loadAnimation(App.getInstance2(), R.anim.zoom_in);
            animation.setDuration(300);

            mLayoutSpeedUp.setVisibility(View.VISIBLE);
            mLayoutSpeedUp.startAnimation(animation);
            animation.setAnimationListener(new SpeedUpAnimationListener(this));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIvSpeedUp != null) {
            mIvSpeedUp.stopAnimation();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so no queued progress
            // update or dismiss runs after closing; afterwards the field is null and any code
            // reading it must check for null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: what 1 with arg1 45 shows "45%"; any other what value is ignored.
            switch (msg.what) {
                case 1: // progress percentage in arg1
                    mTvSpeedProgress.setText(msg.arg1 + "%");
                    break;
                case 2: // close the dialog
                    dismiss();
                    break;
            }
        }
    };
}
