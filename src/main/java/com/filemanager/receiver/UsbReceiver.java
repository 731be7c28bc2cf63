package com.filemanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.data.BaseObservableData;

import app.file.UsbData;
import app.utils.DataNotifier;
import app.utils.TraceLog;

/**
 * Turns storage mount and unmount broadcasts (USB disks, SD cards) into event 1540 carrying a
 * UsbData with the volume's root path. It listens to ACTION_MEDIA_MOUNTED (attached) and
 * ACTION_MEDIA_UNMOUNTED, ACTION_MEDIA_EJECT, ACTION_MEDIA_REMOVED, ACTION_MEDIA_BAD_REMOVAL
 * (detached); these come with a file: data URI, so the filter needs the data scheme "file".
 */
public class UsbReceiver extends BroadcastReceiver {

    public static final int TYPE_USB = 1540;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        boolean attached;
        switch (action) {
            case Intent.ACTION_MEDIA_MOUNTED:
                attached = true;
                break;
            case Intent.ACTION_MEDIA_UNMOUNTED:
            case Intent.ACTION_MEDIA_EJECT:
            case Intent.ACTION_MEDIA_REMOVED:
            case Intent.ACTION_MEDIA_BAD_REMOVAL:
                attached = false;
                break;
            default:
                return;
        }
        Uri data = intent.getData();
        String rootPath = data == null ? null : data.getPath();
        UsbData usbData = new UsbData(rootPath, attached);
        TraceLog.logInfo("UsbReceiver " + action + " " + usbData);
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(TYPE_USB, usbData));
    }
}
