package com.lornevik.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.common.data.BaseObservableData;

import app.utils.AppUtils;
import app.utils.DataNotifier;

/**
 * On a connectivity change posts event 262 with a Message: arg1 the network icon state (257/258/259/261),
 * arg2 260 when connected, 261 when not.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = Message.obtain();
        message.arg1 = AppUtils.networkIconState(context);
        message.arg2 = message.arg1 == AppUtils.NET_NONE ? 261 : 260;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(262, message));
    }
}
