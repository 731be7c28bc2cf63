/*
 * Runs the file manager's FileHomeActivity under Robolectric on a tree built in external storage.
 * docs holds the folders alpha (with inner.txt) and an empty beta, the files zeta.txt and b.mp4,
 * and the hidden .hidden. The static helpers drive the UI the way the remote does: row finds a
 * bound row by name, and menu long-presses a row and picks an item from OperationDialog. copyTo
 * walks CopyDialog down to a folder and confirms, and key sends key presses through the activity.
 * Listing and file work finish in the background, so each check first waits with waitFor, which
 * polls for up to 10 seconds.
 */
package com.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseFileAdapter;
import app.adapter.FileListAdapter;
import app.browser.DiskListFragment;
import app.dialog.action.DialogManager;
import app.dialog.ui.CopyDialog;
import app.dialog.ui.FileNameDialog;
import app.dialog.ui.OperationDialog;
import app.dialog.ui.PreventInstallDialog;
import app.dialog.ui.OperationTipDialog;
import app.file.FileItem;
import app.file.SortOption;
import app.filebrowser.task.FileComparator;
import app.filebrowser.task.MimeRegistry;
import app.filebrowser.task.MimeRegistryLoader;
import app.utils.SpUtils;

import com.filemanager.R;
import com.filemanager.receiver.UsbReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class FileHomeActivityTest {
    /**
     * The external storage directory and the docs folder that setUp fills anew before each test.
     */
    File root;
    File docs;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        // Storage permissions are granted before any activity starts, so the browser is allowed to
        // read and write external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        docs = new File(root, "docs");
        new File(docs, "alpha").mkdirs();
        new File(docs, "beta").mkdirs();
        write(new File(docs, "alpha/inner.txt"), 10);
        write(new File(docs, "zeta.txt"), 10);
        write(new File(docs, "b.mp4"), 10);
        // .hidden is written so the tests can check that hidden entries are left out of listings.
        write(new File(docs, ".hidden"), 10);
    }

    /**
     * Writes size zero bytes to the file, replacing whatever was there.
     */
    static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock on by 50 ms, so delayed posts also run. It
            // then sleeps 10 ms for worker threads. After 10 seconds the final check fails the
            // assertion.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            SystemClock.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static DiskListFragment browser(FileHomeActivity activity) {
        return (DiskListFragment) activity.fileBrowser;
    }

    static List<String> names(FileHomeActivity activity) {
        return names(browser(activity).adapter);
    }

    /**
     * Names in adapter order, which the tests compare with the sort order they expect.
     */
    static List<String> names(BaseFileAdapter<FileItem, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (FileItem item : adapter.items) names.add(item.name);
        return names;
    }

    static View row(FileHomeActivity activity, String name) {
        return row(browser(activity).adapter, name);
    }

    static View row(BaseFileAdapter<FileItem, ?> adapter, String name) {
        // The name must be in the adapter data, otherwise the assertion fails and reports that
        // name.
        int position = names(adapter).indexOf(name);
        assertTrue(name, position >= 0);
        RecyclerView list = adapter.recyclerView;
        // A holder exists only for positions the RecyclerView has laid out, so the test waits
        // until this one is bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-press on an entry (focused first, as the D-pad does) and a click on a menu item. */
    static <T extends Fragment> T menu(FileHomeActivity activity, String name, int item, Class<T> next) {
        View row = row(activity, name);
        row.requestFocus();
        assertTrue(row.performLongClick());
        dialog(activity, OperationDialog.class).getDialog().findViewById(item).performClick();
        // next is null for menu items that open no dialog, such as the select-mode item.
        return next == null ? null : dialog(activity, next);
    }

    static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // One idle after the click lets the results the click posts run before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** In the copy dialog: from the first disk down the given folders, then confirm. */
    static void copyTo(FileHomeActivity activity, String... folders) {
        CopyDialog copy = dialog(activity, CopyDialog.class);
        // The copy dialog loads its disk list in the background.
        waitFor(() -> !copy.adapter.items.isEmpty());
        // The first row is the first disk, and clicking it lists that disk's top folders.
        row(copy.adapter, names(copy.adapter).get(0)).performClick();
        File dest = Environment.getExternalStorageDirectory();
        for (String folder : folders) {
            // Each folder listing loads in the background, so the folder name must appear before
            // its row is clicked.
            waitFor(() -> names(copy.adapter).contains(folder));
            row(copy.adapter, folder).performClick();
            // dest follows the same path; folders "docs", "beta" give <storage>/docs/beta, which
            // the destination view must show before confirming.
            dest = new File(dest, folder);
        }
        assertEquals(dest.getPath(), copy.destinationView.getText().toString());
        copy.getDialog().findViewById(R.id.tv_confirm).performClick();
    }

    static void key(FileHomeActivity activity, int code) {
        long now = SystemClock.uptimeMillis();
        // A down event and an up event with the same time make one complete press.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        ShadowLooper.idleMainLooper();
    }

    static FileHomeActivity start() {
        // setup() takes the activity through resume, and the wait makes sure the disk list has
        // loaded.
        FileHomeActivity activity = Robolectric.buildActivity(FileHomeActivity.class).setup().get();
        waitFor(() -> !browser(activity).adapter.items.isEmpty());
        return activity;
    }

    static void enterDocs(FileHomeActivity activity) {
        // The first row is the local disk. Entering it, then docs, and waiting for zeta.txt leaves
        // the browser showing docs.
        row(activity, names(activity).get(0)).performClick();
        waitFor(() -> names(activity).contains("docs"));
        row(activity, "docs").performClick();
        waitFor(() -> names(activity).contains("zeta.txt"));
    }

    static <T extends Fragment> T dialog(FileHomeActivity activity, Class<T> type) {
        // The idle lets a dialog that was just shown commit its fragment. The method returns the
        // first attached fragment of the given type, or null when there is none.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void diskListShowsEachRootWithItsSizesAndEnteringOneListsIt() throws Exception {
        // With ShadowStatFs's 4096-byte blocks, 250 available and 1000 total blocks are 1,024,000
        // and 4,096,000 bytes. These are shown as "1.02 MB/4.10 MB", available over total with
        // 1,000,000 bytes to the MB.
        ShadowStatFs.registerStats(root, 1000, 500, 250);
        FileHomeActivity activity = start();
        assertEquals(Arrays.asList("Local disk(1.02 MB/4.10 MB)"), names(activity));
        // The path bar is hidden while the disk list shows and appears once a disk is entered.
        assertEquals(View.GONE, activity.pathBar.getVisibility());

        // a USB disk is mounted while the list is shown: it is listed after the local disk
        File usb = new File(root.getParentFile(), "usb");
        usb.mkdirs();
        // 1000 available and 2000 total blocks give 4,096,000 and 8,192,000 bytes, so the label
        // reads 4.10 MB/8.19 MB.
        ShadowStatFs.registerStats(usb, 2000, 1000, 1000);
        StorageManager storage = activity.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "Local", UserHandle.SYSTEM, "mounted").build());
        // Both volumes are added before the broadcast, so the disk list rebuilt in response sees
        // two mounted disks.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB", UserHandle.SYSTEM, "mounted").build());
        // Robolectric registers manifest receivers without their data scheme: the broadcast names the receiver
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)).setClass(activity, UsbReceiver.class));
        waitFor(() -> names(activity).size() == 2);
        assertEquals(Arrays.asList("Local disk(1.02 MB/4.10 MB)", "External disk(4.10 MB/8.19 MB)"), names(activity));

        row(activity, "Local disk(1.02 MB/4.10 MB)").performClick();
        waitFor(() -> names(activity).contains("docs"));
        assertEquals(View.VISIBLE, activity.pathBar.getVisibility());
    }

    @Test
    public void folderListsFoldersThenFilesWithoutHiddenOnesAndBackGoesUp() throws Exception {
        FileHomeActivity activity = start();
        enterDocs(activity);
        // Folders come before files, and each group is sorted by name; .hidden is not listed.
        assertEquals(Arrays.asList("alpha", "beta", "b.mp4", "zeta.txt"), names(activity));
        List<Integer> icons = new ArrayList<>();
        for (FileItem item : browser(activity).adapter.items) icons.add(item.iconRes);
        // alpha, which holds a file, gets ic_folder, and the empty beta gets ic_folder_empty.
        // Files get icons by their extension.
        assertEquals(Arrays.asList(R.mipmap.ic_folder, R.mipmap.ic_folder_empty, R.mipmap.ic_mp4, R.mipmap.ic_txt), icons);
        assertEquals(View.VISIBLE, activity.pathBar.getVisibility());
        // The path text is the docs path followed by "/".
        assertTrue(activity.pathText.getText().toString().startsWith(docs.getPath() + "/"));
        // equal sizes or times compare equal both ways
        FileItem one = browser(activity).adapter.items.get(2), two = browser(activity).adapter.items.get(3);
        // b.mp4 and zeta.txt both hold 10 bytes. Copying the time across makes them equal on both
        // keys, so compare must return 0 in either order.
        one.lastModified = two.lastModified;
        assertEquals(0, new FileComparator(new SortOption(SortOption.SortType.FILE_SIZE, -1)).compare(one, two));
        assertEquals(0, new FileComparator(new SortOption(SortOption.SortType.MODIFY_TIME, -1)).compare(two, one));
        // a video row rebound to a plain file keeps no load that could later replace its icon
        RecyclerView list = browser(activity).adapter.recyclerView;
        FileListAdapter.FileViewHolder holder = (FileListAdapter.FileViewHolder) list.getChildViewHolder(row(activity, "b.mp4"));
        // Binding the video row sets a Glide target tag on its icon. Rebinding the same holder to
        // zeta.txt must clear that tag.
        assertNotNull(holder.icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        browser(activity).adapter.bindItem(holder, two, 3);
        assertNull(holder.icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // a removed row leaves the list at once
        browser(activity).adapter.items.remove(3);
        browser(activity).adapter.notifyItemRemoved(3);
        // Only b.mp4, zeta.txt is removed from the data, so three laid-out children must remain.
        waitFor(() -> list.getChildCount() == 3);

        row(activity, "beta").performClick();
        waitFor(() -> names(activity).isEmpty());
        // Entering the empty beta folder shows emptyView, and going back to docs hides it again.
        assertEquals(View.VISIBLE, browser(activity).emptyView.getVisibility());

        // Each Back goes up one level: beta to docs, docs to the disk root, and the disk root to
        // the disk list. Only Back on the disk list finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        waitFor(() -> names(activity).contains("zeta.txt"));
        assertEquals(View.GONE, browser(activity).emptyView.getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        waitFor(() -> names(activity).contains("docs"));
        key(activity, KeyEvent.KEYCODE_BACK);
        waitFor(() -> names(activity).get(0).startsWith("Local disk"));
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filesOpenByTypeAndABlockedApkShowsThePreventDialog() throws Exception {
        write(new File(docs, "pic.png"), 10);
        Properties config = new Properties();
        // Robolectric's test_config.properties gives the path of the app's resource APK, which is
        // copied in as app.apk so the tests open a real package archive.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), new File(docs, "app.apk").toPath());
        FileHomeActivity activity = start();
        enterDocs(activity);
        waitFor(() -> !MimeRegistry.instance.mimeMap.isEmpty());
        MimeRegistry fresh = new MimeRegistry();
        // A fresh MimeRegistry filled by MimeRegistryLoader.runInPool must also map mp4 to
        // video/mp4.
        new MimeRegistryLoader(fresh, activity).runInPool();
        waitFor(() -> "video/mp4".equals(fresh.getMimeType("mp4")));
        ShadowApplication app = shadowOf(activity.getApplication());

        row(activity, "pic.png").performClick();
        Intent picture = app.getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        // Images open in ImageActivity, which receives the file path in the "path" extra.
        assertEquals(new File(docs, "pic.png").getPath(), picture.getStringExtra("path"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, picture).setup().get();
        // ImageActivity gives its image view the transition name "path".
        assertEquals("path", viewer.findViewById(R.id.iv_image).getTransitionName());

        row(activity, "b.mp4").performClick();
        Intent video = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());

        row(activity, "app.apk").performClick();
        assertEquals("application/vnd.android.package-archive", app.getNextStartedActivity().getType());
        // Once this forbid list is stored, a second click on the APK starts no activity and shows
        // PreventInstallDialog instead.
        SpUtils.getByName("file_center").prefs.edit().putString("FORBID_INSTALL_PACKAGES", "[\"com.lornevik.launcher\"]").apply();
        row(activity, "app.apk").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(app.getNextStartedActivity());
        assertNotNull(dialog(activity, PreventInstallDialog.class));

        row(activity, "zeta.txt").performClick();
        // No activity handles text/plain yet, so nothing starts and a toast says so. After a
        // ResolveInfo is added for that same intent, the click starts it.
        assertNull(app.getNextStartedActivity());
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
        Intent text = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(docs, "zeta.txt")), "text/plain");
        ResolveInfo textApp = new ResolveInfo();
        textApp.activityInfo = new ActivityInfo();
        textApp.activityInfo.packageName = "com.example.viewer";
        textApp.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(text, textApp);
        row(activity, "zeta.txt").performClick();
        assertEquals("text/plain", app.getNextStartedActivity().getType());
    }

    @Test
    public void createRenameDeleteAndInfoActOnTheFocusedEntry() throws Exception {
        FileHomeActivity activity = start();
        enterDocs(activity);
        row(activity, "b.mp4").performClick(); // a file opened before does not change the folder shown

        FileNameDialog create = menu(activity, "zeta.txt", R.id.menu_create, FileNameDialog.class);
        click(create, R.id.tv_confirm);
        // An empty name is refused with a toast.
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        create = menu(activity, "zeta.txt", R.id.menu_create, FileNameDialog.class);
        create.inputView.setText("gamma");
        click(create, R.id.tv_confirm);
        waitFor(() -> names(activity).contains("gamma"));
        assertTrue(new File(docs, "gamma").isDirectory());
        create = menu(activity, "zeta.txt", R.id.menu_create, FileNameDialog.class);
        // "zeta.txt/gamma" would create a folder inside a file, so creating it fails with a toast.
        create.inputView.setText("zeta.txt/gamma");
        click(create, R.id.tv_confirm);
        assertEquals("Could not create the folder", ShadowToast.getTextOfLatestToast());

        FileNameDialog rename = menu(activity, "zeta.txt", R.id.menu_rename, FileNameDialog.class);
        // The rename dialog opens filled with the current name.
        assertEquals("zeta.txt", rename.inputView.getText().toString());
        rename.inputView.setText("omega");
        click(rename, R.id.tv_confirm);
        // Typing "omega" for zeta.txt keeps the extension, giving omega.txt, while "report.txt",
        // which already has one, is used as typed.
        waitFor(() -> names(activity).contains("omega.txt"));
        rename = menu(activity, "omega.txt", R.id.menu_rename, FileNameDialog.class);
        rename.inputView.setText("report.txt");
        click(rename, R.id.tv_confirm);
        waitFor(() -> names(activity).contains("report.txt"));

        OperationTipDialog delete = menu(activity, "report.txt", R.id.menu_delete, OperationTipDialog.class);
        click(delete, R.id.tv_confirm);
        waitFor(() -> !names(activity).contains("report.txt"));
        assertFalse(new File(docs, "report.txt").exists());
        // The file is gone from disk and from the list, and a "Deleted" toast is shown.
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());

        OperationTipDialog info = menu(activity, "b.mp4", R.id.menu_info, OperationTipDialog.class);
        assertEquals("File info", info.titleView.getText().toString());
        String text = info.tipView.getText().toString();
        // The info text has three lines: "Size: 10 B", "Modified: ..." and "Location: " followed
        // by the full path.
        assertTrue(text, text.startsWith("Size: 10 B\nModified: "));
        assertTrue(text, text.endsWith("\nLocation: " + new File(docs, "b.mp4").getPath()));
    }

    @Test
    public void copyPutsTheFileIntoTheChosenFolderAndBackOnTheProgressCancels() throws Exception {
        // 4 << 20 is 4,194,304 bytes; the cancel check below needs this copy still running when
        // Back reaches the dialog.
        write(new File(docs, "big.bin"), 4 << 20);
        FileHomeActivity activity = start();
        enterDocs(activity);

        menu(activity, "zeta.txt", R.id.menu_copy, CopyDialog.class);
        copyTo(activity, "docs", "beta");
        // DialogManager.dialog is the progress dialog while a copy runs and is null after the copy
        // ends.
        assertTrue(DialogManager.dialog.isShowing());
        waitFor(() -> "Copied".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, new File(docs, "beta/zeta.txt").length());
        assertNull(DialogManager.dialog);

        // into its own folder, or a folder into one of its own: fails and keeps the source
        menu(activity, "zeta.txt", R.id.menu_copy, CopyDialog.class);
        // Copying zeta.txt into docs targets its own path, so it fails and the source keeps its 10
        // bytes.
        copyTo(activity, "docs");
        waitFor(() -> "Copy failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, new File(docs, "zeta.txt").length());
        ShadowToast.reset();
        menu(activity, "beta", R.id.menu_copy, CopyDialog.class);
        // Copying beta into docs/beta puts a folder inside itself, so it fails and no beta/beta is
        // made.
        copyTo(activity, "docs", "beta");
        waitFor(() -> "Copy failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(docs, "beta/beta").exists());

        ShadowToast.reset();
        menu(activity, "big.bin", R.id.menu_copy, CopyDialog.class);
        copyTo(activity, "docs", "alpha");
        Dialog progress = DialogManager.dialog;
        // Back on the progress dialog closes it and cancels the copy. Once the pool is idle no
        // toast must appear, neither Copied nor Copy failed.
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(progress.isShowing());
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void selectModeTicksEntriesWhichCopyAndDeleteThenActOn() throws Exception {
        FileHomeActivity activity = start();
        enterDocs(activity);
        // The select-mode item opens no dialog; instead a checkbox becomes visible on each row.
        menu(activity, "zeta.txt", R.id.tv_mutilSelect, null);
        waitFor(() -> row(activity, "zeta.txt").findViewById(R.id.cb_muselected).getVisibility() == View.VISIBLE);
        // In select mode a click ticks a row instead of opening it, and beta stays unticked.
        row(activity, "zeta.txt").performClick();
        row(activity, "b.mp4").performClick();
        waitFor(() -> ((CheckBox) row(activity, "b.mp4").findViewById(R.id.cb_muselected)).isChecked());
        assertTrue(((CheckBox) row(activity, "zeta.txt").findViewById(R.id.cb_muselected)).isChecked());
        assertFalse(((CheckBox) row(activity, "beta").findViewById(R.id.cb_muselected)).isChecked());

        // Copy from a ticked row copies every ticked entry, so both files end up in beta.
        menu(activity, "zeta.txt", R.id.menu_copy, CopyDialog.class);
        copyTo(activity, "docs", "beta");
        waitFor(() -> "Copied".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(docs, "beta/zeta.txt").exists() && new File(docs, "beta/b.mp4").exists());

        OperationTipDialog delete = menu(activity, "zeta.txt", R.id.menu_delete, OperationTipDialog.class);
        assertTrue(new File(docs, "b.mp4").delete()); // gone meanwhile: its delete fails
        click(delete, R.id.tv_confirm);
        // zeta.txt is deleted but b.mp4 was already gone, so the toast reads "Delete failed". Only
        // the folders remain.
        waitFor(() -> names(activity).equals(Arrays.asList("alpha", "beta")));
        assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());

        key(activity, KeyEvent.KEYCODE_BACK); // Back first leaves select mode
        assertFalse(browser(activity).isSelectionMode());
        // Leaving select mode keeps the list as it was.
        assertEquals(Arrays.asList("alpha", "beta"), names(activity));
    }
}
