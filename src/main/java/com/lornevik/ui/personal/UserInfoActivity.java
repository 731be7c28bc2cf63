/*
 * Shows the signed-in user's nickname, avatar and coin balance and offers recharge, bind or
 * unbind, and the task center. initPresenter registers with three shared singletons, DataNotifier,
 * UserSession and ObservableInt, posts notification 771 and fills the views from the session. With
 * no user id it opens LoginActivity for a result; otherwise it shows loading and posts 772, whose
 * answer arrives in update as type 774 and either closes the screen or offers a retry. onDestroy
 * removes the same three registrations.
 */
package com.lornevik.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.data.LoginStateCheckResult;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.BaseActivity;
import com.lornevik.ui.login.LoginActivity;
import com.lornevik.ui.personal.task.center.TaskCenterActivity;
import com.lornevik.ui.widgets.dialog.GrayTipDialog;

import app.utils.DataNotifier;
import app.personal.callbacks.LogoutDialogListener;
import app.activity.ListenerUtils;
import app.activity.ObservableInt;
import app.activity.UserSession;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UserInfoActivity extends BaseActivity
        implements ObservableInt.ObservableIntListener, UserSession.UserSessionListener, Observer {

    @BindView(R.id.tv_unbind)
    public TextView mTvUnbind;
    @BindView(R.id.ali_pay_info)
    public TextView mTvLoginDes;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.ali_pay_avatar)
    public ImageView mIvHead;
    @BindView(R.id.user_info_root)
    public ConstraintLayout mRoot;

    public final static int DEFAULT_FLAG = 0x000000;
    public String nickName = null;
    /**
     * Null or empty means no user; initPresenter uses it after refreshUserInfo to choose between
     * login and the check.
     */
    public String userId = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initPresenter() {
        // Registering before any notifyData call means a notification raised synchronously by
        // those calls still reaches update.
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
        final UserSession instance = UserSession.UserSessionHolder.INSTANCE;
        instance.addListener(this);
        ObservableInt.ObservableIntHolder.INSTANCE.addListener(this);

        DataNotifier.InstanceHolder.INSTANCE
                .notifyData(new BaseObservableData<>(771));

        refreshUserInfo();

        // userId here is the value refreshUserInfo just read from the session.
        if(TextUtils.isEmpty(userId)) {
            goToLogin();
        } else {
            toggleLoading();
            DataNotifier.InstanceHolder.INSTANCE
                    .notifyData(new BaseObservableData<>(772));
        }
    }

    public final void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 10000 is the only one onActivityResult acts on.
        startActivityForResult(intent, 10000);
    }

    public final void refreshUserInfo() {
        final UserSession instance = UserSession.UserSessionHolder.INSTANCE;
        userId = instance.getUserId();

        // Without a user id the views are left as they are and nickName is not read.
        if(TextUtils.isEmpty(userId)) {
            return;
        }

        nickName = instance.getNickName();
        String head = instance.getHeadPortrait();
        updateUserInfo(nickName, userId, head);
        mTvCoin.setText(ObservableInt.ObservableIntHolder.INSTANCE.getValueString());
    }

    public final void updateUserInfo(String nickName, String userId, String headPortrait) {
        this.userId = userId;
        // The label set here is compared later in onClick: R.string.bind on tv_unbind makes that
        // click open login instead of the logout dialog.
        if(!TextUtils.isEmpty(userId)) {
            String show = String.format(getString(R.string.anchor_you_current_user), nickName);
            mTvLoginDes.setText(show);
            mTvUnbind.setText(R.string.unbind);
            AppUtils.loadImage(this, mIvHead, headPortrait, R.drawable.head_default);
        } else {
            mTvUnbind.setText(R.string.bind);
            mTvLoginDes.setText(R.string.not_bond);
        }
    }

    @Override
    public void onValueChanged(int newValue) {
        mTvCoin.setText(String.valueOf(newValue));
    }


    @Override
    public void onLoginStateChanged(boolean login) {
        // Only a login refreshes the views and re-posts 771; a logout event changes nothing here.
        if(!login) {
            return;
        }
        refreshUserInfo();
        DataNotifier.InstanceHolder.INSTANCE
                .notifyData(new BaseObservableData<>(771));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(10000 != requestCode) {
            return;
        }

        switch (resultCode) {
            // Leaving login without a result closes this screen as well.
            case Activity.RESULT_CANCELED:
                finish();
                break;
            case Activity.RESULT_OK:
                // RESULT_OK without data leaves the views unchanged; with data, the returned
                // nickName, userId and headPortrait replace the fields and the coin text is read
                // afresh.
                if(data == null) {
                    break;
                }

                AppUtils.toast(this, R.string.login_success);

                nickName = data.getStringExtra("nickName");
                userId = data.getStringExtra("userId");

                String headPortrait = data.getStringExtra("headPortrait");
                updateUserInfo(nickName, userId, headPortrait);
                mTvCoin.setText(ObservableInt.ObservableIntHolder.INSTANCE.getValueString());
                break;
        }
    }

    @Override
    public void onValueReset(int newValue) {
        // A reset is handed to ListenerUtils.notifyListener with this activity instead of setting
        // mTvCoin directly.
        ListenerUtils.notifyListener(this, newValue);
    }

    @OnClick({R.id.tv_recharge, R.id.tv_unbind, R.id.tv_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_unbind:
                // The button's text, not the userId field, decides whether this is a bind or an
                // unbind click.
                if(TextUtils.equals(mTvUnbind.getText(), getString(R.string.bind))) {
                    goToLogin();
                } else {
                    GrayTipDialog dialog = new GrayTipDialog(mRoot,
                            new LogoutDialogListener(this));
                    dialog.show(getSupportFragmentManager(), dialog.TAG);
                }
                break;
            case R.id.tv_join:
                // This check reads the session directly, so it follows the session even when the
                // userId field differs.
                String id = UserSession.UserSessionHolder.INSTANCE.getUserId();
                if(TextUtils.isEmpty(id)) {
                        goToLogin();
                } else {
                    TaskCenterActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
        final UserSession instance = UserSession.UserSessionHolder.INSTANCE;
        List<UserSession.UserSessionListener> listeners = instance.listeners;
        // Removal happens only when the session's list exists and holds this activity.
        if(listeners != null && listeners.contains(this)) {
            instance.listeners.remove(this);
        }
        ObservableInt.ObservableIntHolder.INSTANCE.removeListener(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications that are not BaseObservableData are ignored; of the typed ones only 774 is
        // handled.
        if(!(arg instanceof BaseObservableData)) {
            return;
        }

        BaseObservableData data = (BaseObservableData) arg;
        switch (data.getType()) {
            case 774:
                // Type 774 is expected to carry a LoginStateCheckResult; the loading shown before
                // posting 772 is hidden here.
                LoginStateCheckResult result = (LoginStateCheckResult) data.getData();
                result.toString();
                hideLoading();

                // A successful check closes the screen only when otherPlaceLogin is set; otherwise
                // the user stays on it.
                if(result.requestSucceed) {
                    // 在其他设备登陆
                    if(result.otherPlaceLogin) {
                        finish();
                    }
                } else {
                    // A failed check shows a dialog: confirm shows loading again and re-posts 772,
                    // so each retry comes back through this case, while cancel closes the screen.
                    GrayTipDialog.ActionCallback callback = new GrayTipDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            toggleLoading();

                            DataNotifier.InstanceHolder.INSTANCE
                                    .notifyData(new BaseObservableData<>(772));
                        }

                        @Override
                        public void onCancel() {
                            UserInfoActivity.this.finish();
                        }
                    };
                    GrayTipDialog dialog = new GrayTipDialog(mRoot, callback);
                    dialog.title = App.getInstance2().getResources().getString(R.string.network_error);
                    dialog.tip = App.getInstance2().getResources().getString(R.string.network_error_tips);
                    dialog.cancelFocusFirst = false;
                    dialog.show(getSupportFragmentManager(), dialog.TAG);
                }
                break;
        }
    }
}
