/*
 * Lists the device's storage roots as disk entries, each labelled with its free and total space.
 * initData creates the adapter before loadDisks fills it, and then selects the first entry.
 * loadDisks also resets the navigation state inherited from FileListFragment (path stack, current
 * path, folder flag) and hides the path toolbar, which marks the fragment as being at the top
 * level.
 */
package app.browser;

import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;

import app.utils.AppUtils;

import com.filemanager.R;

import app.adapter.FileListAdapter;
import app.file.FileItem;
import app.utils.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class DiskListFragment extends FileListFragment {
    public List<FileItem> diskList = new ArrayList<>();
    /**
     * This flag is true while the disk list itself is shown; the folder branch of the inherited
     * click handler sets it back to false.
     */
    public boolean atRoot = false;

    @Override
    protected void initData() {
        adapter = new FileListAdapter(recyclerView);
        loadDisks();
        adapter.selectedPosition = 0;
    }

    public void loadDisks() {
        List<String> list = AppUtils.storageRoots(getActivity());
        // A null or empty root list leaves the navigation state and the adapter's current items
        // unchanged.
        if (list != null && list.size() > 0) {
            this.pathStack.clear();
            this.diskList.clear();
            this.currentPath = null;
            this.pathStack.clear();
            atRoot = true;
            inFolder = false;
            setToolbarVisibility(View.GONE);

            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                FileItem item = new FileItem();

                // The icon and label depend on the root's index. Index 0 is shown as the local
                // disk and every later root as an external disk, even if an earlier root was
                // skipped.
                int iconId = i == 0?R.mipmap.ic_disk_0:R.mipmap.ic_disk_usb;
                item.iconRes = iconId;
                item.path = path;
                int diskNameId = i == 0? R.string.local_disk:R.string.out_disk;
                String name = getString(diskNameId);
                StatFs fs = null;
                // If StatFs cannot be created for a path, that root is logged and left out of the
                // list rather than shown without sizes.
                try {
                    fs = new StatFs(path);
                } catch (Exception e) {
                    TraceLog.logError("StatFs init exception:" + e.getMessage());
                    e.printStackTrace();
                }
                if (fs != null) {
                    long blockSize = fs.getBlockSizeLong();
                    long availBlocks = fs.getAvailableBlocksLong();
                    long totalBlocks = fs.getBlockCountLong();
                    // Byte counts are block count times block size; for example, 1000 free blocks
                    // of 4096 bytes give 4,096,000 bytes before formatting.
                    String available = Formatter.formatFileSize(getActivity(), availBlocks * blockSize);
                    String total = Formatter.formatFileSize(getActivity(), totalBlocks * blockSize);
                    item.name = name + "(" + available + "/" + total + ")";
                    this.diskList.add(item);
                }
            }
            this.adapter.setItems(this.diskList);
        }
    }
}
