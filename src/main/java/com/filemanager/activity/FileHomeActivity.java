package com.filemanager.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.data.BaseObservableData;
import com.filemanager.R;
import com.filemanager.receiver.UsbReceiver;

import app.adapter.BaseFileAdapter;
import app.browser.DiskListFragment;
import app.browser.FileListFragment;
import app.browser.host.StoragePermissionCallback;
import app.dialog.action.DialogManager;
import app.file.ClickPath;
import app.file.FileItem;
import app.file.UsbData;
import app.filebrowser.task.DirectoryLoader;
import app.filebrowser.task.FileComparator;
import app.filebrowser.task.FileTypeRegistry;
import app.filebrowser.task.MimeRegistry;
import app.filebrowser.task.MimeRegistryLoader;
import app.utils.DataNotifier;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * The file manager's screen: a path bar over the browser fragment, which starts at the list of
 * storage volumes. Back goes up one folder, then to the volume list, then closes the screen.
 */
public class FileHomeActivity extends AppCompatActivity implements BaseFileAdapter.AdapterHost, Observer {

    private static final int REQUEST_STORAGE = 1;

    /** Path bar, shown inside folders. */
    public View pathBar;
    /** Path shown in the bar. */
    public TextView pathText;
    /** Focused or hovered entry; the long-press menu acts on it. */
    public FileItem pendingItem;
    /** The browser fragment (a DiskListFragment). */
    public FileListFragment fileBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_home);
        pathBar = findViewById(R.id.ll_path_bar);
        pathText = findViewById(R.id.tv_path);

        // MIME table (asset mime_type.txt, read in the background) and the file type registry.
        MimeRegistry mimeRegistry = MimeRegistry.instance;
        if (mimeRegistry.mimeMap == null) {
            mimeRegistry.mimeMap = new HashMap<>();
        }
        if (mimeRegistry.mimeMap.isEmpty()) {
            mimeRegistry.loader = new MimeRegistryLoader(mimeRegistry, getApplicationContext());
            mimeRegistry.loader.runInPool();
        }
        FileTypeRegistry.Holder.instance.initialize(this);

        fileBrowser = new DiskListFragment();
        // Set before the fragment's view exists, so its adapter gets this activity as host.
        fileBrowser.adapterHost = this;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_file_container, fileBrowser)
                .commit();

        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            StoragePermissionCallback.INSTANCE.accept(true);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        StoragePermissionCallback.INSTANCE.accept(granted);
        // The volumes may only now be readable: list them again.
        DiskListFragment browser = diskBrowser();
        if (granted && browser != null && browser.atRoot) {
            browser.loadDisks();
        }
    }

    /** The browser fragment once its list exists, else null. */
    private DiskListFragment diskBrowser() {
        if (fileBrowser instanceof DiskListFragment && fileBrowser.adapter != null) {
            return (DiskListFragment) fileBrowser;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        DiskListFragment browser = diskBrowser();
        if (browser == null) {
            super.onBackPressed();
            return;
        }
        // Back first leaves select mode.
        if (browser.isSelectionMode()) {
            browser.setSelectionMode(false);
            return;
        }
        if (browser.atRoot || browser.pathStack.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Drop the folder being shown; show its parent folder, or the volume list.
        ClickPath left = browser.pathStack.remove(browser.pathStack.size() - 1);
        if (browser.pathStack.isEmpty()) {
            browser.loadDisks();
        } else {
            ClickPath parent = browser.getClickPath(browser.pathStack.size() - 1);
            browser.currentPath = parent.path;
            pathText.setText(parent.path);
            DirectoryLoader.Holder.instance.loadDirectory(parent.path, browser.adapter,
                    new FileComparator(browser.createDefaultSortOption())).runInPool();
        }
        // Focus returns to the folder that was left.
        browser.adapter.selectedPosition = left.position;
    }

    /**
     * Storage events (1540 with a UsbData): the volume list is built again when it is shown, or
     * when the volume being browsed has gone away.
     */
    @Override
    public void update(Observable o, final Object arg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStorageEvent(arg);
            }
        });
    }

    private void onStorageEvent(Object arg) {
        if (!(arg instanceof BaseObservableData)) {
            return;
        }
        BaseObservableData event = (BaseObservableData) arg;
        if (event.getType() != UsbReceiver.TYPE_USB || !(event.getData() instanceof UsbData)) {
            return;
        }
        UsbData usbData = (UsbData) event.getData();
        DiskListFragment browser = diskBrowser();
        if (browser == null || isFinishing()) {
            return;
        }
        boolean browsingRemoved = !usbData.isAttached && usbData.rootPath != null
                && browser.currentPath != null && browser.currentPath.startsWith(usbData.rootPath);
        if (browser.atRoot || browsingRemoved) {
            browser.loadDisks();
        }
    }

    @Override
    protected void onDestroy() {
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
        DirectoryLoader loader = DirectoryLoader.Holder.instance;
        if (loader.listTask != null) {
            loader.listTask.cancel(true);
        }
        DialogManager.dismissDialog();
        super.onDestroy();
    }
}
