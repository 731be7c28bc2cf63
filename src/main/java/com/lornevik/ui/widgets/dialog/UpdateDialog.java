/*
 * Offers an app update, showing the update text and buttons to update now or later. Choosing
 * update installs the given APK only when the file exists, by one of two routes chosen by whether
 * the app is a system app, and every click dismisses the dialog. An update value of 2 marks the
 * update as forced: the later button is hidden and forceUpdate is set, while an UpdateKeyListener
 * holding this dialog handles keys in every case.
 */
package com.lornevik.ui.widgets.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.net.response.AppUpdateInfo;

import app.activity.AppPackageUtils;
import app.manage.ui.BlurBackgroundDialog;
import app.manage.ui.InstallApkTask;
import app.manage.ui.UpdateKeyListener;
import app.utils.AppUtils;
import app.utils.TraceLog;

import java.io.File;

public class UpdateDialog extends BlurBackgroundDialog {

    public static final String TAG = UpdateDialog.class.getSimpleName();

    @BindView(R.id.tv_update_later)
    public TextView mTvLater;
    @BindView(R.id.tv_update)
    public TextView mTvUpdate;
    @BindView(R.id.iv_dialog_update_bg)
    public ImageView mIvBgUpdate;
    @BindView(R.id.tv_update_desc)
    public TextView mTvDesc;

    public AppUpdateInfo updateInfo;
    /**
     * May be null; then the update button only dismisses the dialog.
     */
    public File apkFile = null;
    public boolean forceUpdate;

    public UpdateDialog(View showView, AppUpdateInfo updateInfo, File apkFile) {
        super(showView);
        this.updateInfo = updateInfo;
        this.apkFile = apkFile;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        backgroundView = mIvBgUpdate;
        // Focus starts on update, so key navigation lands there first, including when later is
        // hidden.
        mTvUpdate.requestFocus();
        // updateInfo must not be null here, or this line throws NullPointerException.
        mTvDesc.setText(updateInfo.document);
    }

    @OnClick({R.id.tv_update_later, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_later:
                break;

            case R.id.tv_update:
                // A null, missing or deleted file falls through to dismiss without installing or
                // reporting anything.
                if (apkFile != null && apkFile.exists()) {
                    boolean systemApp = AppPackageUtils.isSystemApp(activity, activity.getPackageName());
                    TraceLog.logInfo("wakeupAssist isSystemApp:" + systemApp);
                    // A system app installs on a background thread and then asks assisttools, if
                    // installed, to relaunch it. Otherwise, and for non-system apps, the intent
                    // from AppUtils.installApkIntent is started for a result.
                    if (systemApp) {
                        // The install task runs on its own thread and is not awaited; the relaunch
                        // request below is sent right away.
                        new Thread(new InstallApkTask(this, apkFile)).start();

                        boolean isAssistInstalled = AppPackageUtils.isAppInstalled(activity, "com.assisttools");
                        TraceLog.logInfo("to wakeup--isAssistInstalled:" + isAssistInstalled);
                        if (isAssistInstalled) {
                            try { //请求assisttools唤醒本应用
                                Uri uri = Uri.parse("data://assisttools/?name=" + activity.getPackageName());
                                Intent intent = new Intent(null, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                // A failed launch, such as no activity handling the URI, is only
                                // printed; the dialog still closes.
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = AppUtils.installApkIntent(activity, apkFile);
                            // Request code 1000 is what the activity's onActivityResult receives
                            // when the installer returns.
                            activity.startActivityForResult(intent, 1000);
                        }

                    } else {
                        Intent intent = AppUtils.installApkIntent(activity, apkFile);
                        activity.startActivityForResult(intent, 1000);
                    }
                }
                break;
        }
        dismiss();
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();

        if (updateInfo.update == 2) {
            mTvLater.setVisibility(View.GONE);
            forceUpdate = true;
        }

        requireDialog().setOnKeyListener(new UpdateKeyListener(this));
    }
}
