/*
 * Opens the file home screen when a USB disk is attached and auto-show is enabled. update accepts
 * only BaseObservableData of type TYPE_USB, reads the AUTO_SHOW_DISK flag from the "file_center"
 * preferences, and for an attached UsbData starts FileHomeActivity unless exactly one storage root
 * is reported. A single instance is shared through ObserverHolder.INSTANCE. The context field must
 * be assigned before an attach event passes these checks, because openFileHome builds the intent
 * from it.
 */
package app.lifecycle;

import android.content.Context;
import android.content.Intent;

import app.utils.AppUtils;

import com.common.data.BaseObservableData;
import com.filemanager.activity.FileHomeActivity;
import com.filemanager.receiver.UsbReceiver;

import app.file.UsbData;
import app.utils.SpUtils;
import app.utils.TraceLog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DiskAutoShowObserver implements Observer {
    public boolean autoShowHandled=false;
    public Context context;
    public UsbReceiver usbReceiver;

    public static class ObserverHolder{
        public static DiskAutoShowObserver INSTANCE=new DiskAutoShowObserver();
    }

    private DiskAutoShowObserver(){
    }

    public void openFileHome() {
        Intent intent=new Intent(context, FileHomeActivity.class);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void update(Observable o, Object arg) {

        if (arg instanceof BaseObservableData) {
            BaseObservableData baseObservableData = (BaseObservableData) arg;
            if (UsbReceiver.TYPE_USB == baseObservableData.getType()) {
                SpUtils sp = SpUtils.getByName("file_center");
                 boolean showDisk = sp.prefs.getBoolean("AUTO_SHOW_DISK", false);
                TraceLog.logInfo("showDisk:" + showDisk);
                if (showDisk) {
                    // While autoShowHandled is true, attach events are ignored even with the flag
                    // on.
                    if(autoShowHandled){
                        return;}
                    if (baseObservableData.getData() instanceof UsbData) {
                        UsbData usbData = (UsbData) baseObservableData.getData();
                        if (usbData.isAttached) {
                            List<String> diskRootPaths=AppUtils.storageRoots(context);
                            // Exactly one root means the screen is not opened; a null list, an
                            // empty list, or two or more roots all fall through to openFileHome.
                            if(null!=diskRootPaths&&diskRootPaths.size()==1){
                                TraceLog.logInfo("diskRootPaths="+diskRootPaths.size());
                                return;
                            }
                            openFileHome();
                        }
                    }
                }
            }
        }
    }
}
