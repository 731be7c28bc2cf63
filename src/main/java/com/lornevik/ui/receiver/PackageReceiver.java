/*
 * Turns system package broadcasts into DataNotifier events that carry the package name, using the
 * codes 1537, 1538 and 1539 for added, replaced and removed. Events about this app's own package
 * are dropped. The EXTRA_REPLACING flag separates an upgrade from a fresh install or an uninstall.
 */
package com.lornevik.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.data.BaseObservableData;

import app.utils.DataNotifier;
import app.utils.TraceLog;

/**
 * 应用卸载,安装,升级监听
 */

public class PackageReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    String localPackage = context.getPackageName();
    // The package name is the scheme-specific part of the data URI, so package:com.example.app
    // gives com.example.app. If there is no data or the name is empty, nothing is logged or sent.
    String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
    if (TextUtils.isEmpty(packageName)) {
      return;
    }
    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
      TraceLog.logInfo("--------安装成功" + packageName + ",replacing:" + replacing);
      // During an upgrade ADDED arrives with replacing true and is skipped here, so only fresh
      // installs are reported under this code.
      if (!replacing && !localPackage.equals(packageName)) {
        int ACTION_PACKAGE_ADDED = 1537;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(ACTION_PACKAGE_ADDED, packageName));
      }
    } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REPLACED)) {
      TraceLog.logInfo("--------替换成功" + packageName + ",replacing:" + replacing);
      // Only upgrades qualify, because REPLACED is reported only when replacing is true.
      if (replacing && !localPackage.equals(packageName)) {
        int ACTION_PACKAGE_REPLACED = 1538;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(ACTION_PACKAGE_REPLACED, packageName));
      }
    } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
      // 注意 安装一个新版本，系统会先删除旧版本，replacing=true
      TraceLog.logInfo("--------卸载成功" + packageName + ",replacing:" + replacing);
      if (!replacing && !localPackage.equals(packageName)) {
        int ACTION_PACKAGE_REMOVED = 1539;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData(ACTION_PACKAGE_REMOVED, packageName));
      }
    }
  }
}
