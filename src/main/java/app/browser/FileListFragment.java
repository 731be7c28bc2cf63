/*
 * A grid file browser fragment that reacts to taps on its adapter's items. A tap on a file either
 * runs an install or opens it: images go to an in-app viewer, audio and video to an external app,
 * APKs to the installer unless the package is blocked, and anything else to the system default
 * app. A tap on a folder pushes a ClickPath, updates the activity's path bar and loads the folder
 * asynchronously into the same adapter. Subclasses must create the adapter in initData, because
 * initRecyclerView wires the listener, observer and layout to it. needsRefresh and the recycler's
 * focus setting are changed when a file is opened and restored in onResume.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RecoverySystem;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widgets.MyGridLayoutManager;
import com.filemanager.R;
import com.filemanager.activity.FileHomeActivity;
import com.filemanager.activity.ImageActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.AppConfig;
import app.adapter.BaseFileAdapter;
import app.adapter.DividerDecoration;
import app.adapter.FileListAdapter;
import app.dialog2.NoAnimationItemAnimator;
import app.dialog.ui.PreventInstallDialog;
import app.file.ClickPath;
import app.file.FileItem;
import app.file.SortOption;
import app.filebrowser.task.DirectoryLoader;
import app.filebrowser.task.FileComparator;
import app.filebrowser.task.FileTypeRegistry;
import app.filebrowser.task.MimeRegistry;
import app.dialog.BaseDialogFragment;
import app.utils.SpUtils;
import app.utils.AppUtils;
import app.utils.TraceLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FileListFragment extends BaseFileFragment implements BaseFileAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public TextView emptyView;
    public FileHomeActivity fileHomeActivity;
    /**
     * True once a folder has been entered from the top-level list.
     */
    public boolean inFolder = false;

    /**
     * Each entry holds a folder path (with a trailing separator) and the position that was clicked
     * to open it. getClickPath reads these entries back by index.
     */
    public List<ClickPath> pathStack = new ArrayList<>();
    public String currentPath;

    /**
     * This optional host replaces the adapter's own host in initRecyclerView only when it is
     * non-null.
     */
    public BaseFileAdapter.AdapterHost adapterHost = null;

    /**
     * This flag is set when a file is opened, so that returning to the fragment in onResume
     * reloads the adapter's items.
     */
    public boolean needsRefresh = false;

    /**
     * Only onChanged is overridden, so the empty view is toggled only by full data-set change
     * notifications and not by item-range notifications.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // 检查是否为空并更新UI
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initContentView() {
        // fragment_common must contain rv_common and tv_empty_folder, which are looked up right
        // after inflation.
        View content = layoutInflater.inflate(R.layout.fragment_common, null);
        rootView.addView(content);
        recyclerView = rootView.findViewById(R.id.rv_common);
        emptyView = rootView.findViewById(R.id.tv_empty_folder);
    }

    @Override
    protected void initRecyclerView() {
        // Relies on initData having already set the adapter. The adapter keeps its own
        // host unless one was supplied here.
        adapter.listener = this;
        // The host must be assigned before the adapter is attached to the RecyclerView.
        if (adapterHost != null) {
            adapter.host = adapterHost;
        }
        adapter.registerAdapterDataObserver(adapterObserver);
        // Items are laid out in a 5-column grid.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setItemAnimator(new NoAnimationItemAnimator());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The object returned by getActivity() must be a FileHomeActivity, or this cast throws
        // ClassCastException.
        fileHomeActivity = (FileHomeActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This restores child focus, which onOpenFile blocks after starting the image viewer.
        if (recyclerView != null)
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (needsRefresh) {
            needsRefresh = false;
            adapter.refreshItems();//刷新页面数据
        }
    }

    @Override
    public void onItemClick(BaseFileAdapter adapter, View view, int position) {
        // The item is read from this fragment's adapter, not from the adapter passed in; a null
        // item makes the tap a no-op.
        FileItem item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.isFile) {
            needsRefresh = true;
        }
        if (item.isFile) {
            boolean installed = false;
            // A file named exactly update.zip is passed to RecoverySystem to be installed as a
            // system package. If that throws IOException, the error is logged and toasted, and the
            // file is then opened like any other file.
            if ("update.zip".equals(item.name)) {
                try {
                    RecoverySystem.installPackage(getActivity(), new File(item.path));
                    installed = true;
                } catch (IOException e) {
                    TraceLog.logError("\u5b89\u88c5\u5347\u7ea7\u5305\u5f02\u5e38:" + e.getMessage());
                    AppUtils.toast(getActivity(),
                            "\u5b89\u88c5\u5347\u7ea7\u5305\u5f02\u5e38\uff1a" + e.getMessage());
                }
            }
            if (installed) {
                return;
            }
            needsRefresh = true;
            // Type-specific handlers take priority; the system default app is used only when
            // onOpenFile returns false.
            if (this.onOpenFile(item, view)) return;
            this.adapter.selectedPosition = position;
            openFile(this.getContext(), item.path);
            return;
        }
        // Folder branch: the clicked item is treated as a directory and becomes the current path.
        inFolder = true;
        ((DiskListFragment) this).atRoot = false;
        setToolbarVisibility(View.VISIBLE);
        this.adapter.selectedPosition = -1;
        // For example, a path of /storage/usb becomes /storage/usb/. That form is stored in
        // currentPath and the path stack and shown in the path bar.
        currentPath = item.path + File.separator;
        this.pathStack.add(new ClickPath(currentPath, position));
        String path = item.path + File.separator;
        if (fileHomeActivity != null && path != null) {
            fileHomeActivity.pathText.setText(path);
        }
        // The folder is loaded in the background into the same adapter and sorted by file name
        // using the default sort option.
        DirectoryLoader.Holder.instance.loadDirectory(item.path, this.adapter,
                new FileComparator(createDefaultSortOption()))
                .runInPool();
    }

    /**
     * 打开文件
     *
     * @param item 被点击的文件
     * @param view 被点击的视图，用作图片转场的共享元素
     * @return 是否已处理
     */
    private boolean onOpenFile(FileItem item, View view) {
        // Checks run in a fixed order: picture, video, music, then APK. The first type whose
        // suffix list contains the extension decides how the file is opened.
        if (FileTypeRegistry.Holder.instance.containsSuffix(FileTypeRegistry.Holder.instance.pictureSuffixes, item.extension)) {
            //图片浏览
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("path", item.path);
            Bundle bundle = null;
            // The shared-element transition bundle is built only on API 21 and above; on older
            // versions the activity starts without options.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        view, "path").toBundle();
            }

            // Focus inside the list is blocked while the viewer is open, and onResume unblocks it.
            ActivityCompat.startActivity(activity, intent, bundle);
            // 显式设置DescendantFocusability为FOCUS_BLOCK_DESCENDANTS
            if (recyclerView != null)
                recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            return true;
        }
        // Video and music both use the MIME type mapped from the extension and an external viewer.
        if (FileTypeRegistry.Holder.instance.containsSuffix(FileTypeRegistry.Holder.instance.videoSuffixes, item.extension)) {
            // 播放视频
            openLocalMedia(getActivity(), item.path, MimeRegistry.instance.getMimeType(item.extension));
            return true;
        }
        if (FileTypeRegistry.Holder.instance.containsSuffix(FileTypeRegistry.Holder.instance.musicSuffixes, item.extension)) {
            openLocalMedia(getActivity(), item.path, MimeRegistry.instance.getMimeType(item.extension));
            return true;
        }
        // If the archive cannot be parsed, packageInfo is null, the block list is skipped and the
        // install intent is still started.
        if (item.type == FileItem.FileType.APK) {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageArchiveInfo(item.path, 0);
            if (packageInfo != null && isPreventInstall(packageInfo.packageName)) {
                BaseDialogFragment preventInstallDialog = new PreventInstallDialog();
                preventInstallDialog.showDialogFragment(getActivity().getSupportFragmentManager(), preventInstallDialog.TAG);
                return true;
            }
            //使用文件管理apk默认打开
            File file = new File(item.path);
            Intent intent = AppUtils.installApkIntent(getActivity(), file);
            getActivity().startActivity(intent);
            return true;
        }
        // Returning false tells onItemClick to fall back to openFile.
        return false;
    }

    /**
     * 是否禁止安装指定包名的应用，列表优先取自配置，没有配置时取自资源
     */
    private boolean isPreventInstall(String packageName) {
        AppConfig config = AppConfig.get();
        SharedPreferences preferences = SpUtils.getByName("file_center").prefs;
        List<String> list = null;
        // The stored value decides the source of the list. Null means it was never set, so the
        // resource array is used. An empty string leaves the list null, so nothing is blocked. Any
        // other value is parsed as a JSON string array, for example ["a.b"] blocks only package
        // a.b.
        String json = preferences.getString("FORBID_INSTALL_PACKAGES", null);
        if (json == null) {
            list = Arrays.asList(config.context.getResources().getStringArray(R.array.prevent_package));
        } else if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list != null && list.contains(packageName);
    }

    /**
     * 用外部应用打开音视频文件
     */
    private void openLocalMedia(Context context, String path, String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            TraceLog.logError("openLocalVideo error:" + e.getMessage());
        }
    }

    /**
     * 用系统默认应用打开文件
     */
    private void openFile(Context context, String path) {
        File file = new File(path);
        // A file that no longer exists produces a toast instead of an intent.
        if (!file.exists()) {
            AppUtils.toast(context, R.string.open_file_fail);
            return;
        }
        String extension = AppUtils.fileExtension(file.getName());
        String mimeType = MimeRegistry.instance.getMimeType(extension);
        Intent queryIntent = new Intent(Intent.ACTION_VIEW);
        queryIntent.setDataAndType(Uri.fromFile(file), mimeType);
        // A query intent checks whether any activity handles this MIME type before the real intent
        // is built; if none does, the user gets a toast.
        if (context.getPackageManager().resolveActivity(queryIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            AppUtils.toast(context, R.string.can_not_open_file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any existing flags with CLEAR_TOP only.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
        context.startActivity(intent);
    }

    /**
     * 返回指定路径的点击事件
     *
     * @param position
     * @return
     */
    public ClickPath getClickPath(int position) {
        // An empty stack returns null. Otherwise position must be a valid index into the stack, or
        // get throws.
        if (!pathStack.isEmpty()) {
            return pathStack.get(position);
        }
        return null;
    }

    /**
     * 创建默认的排序方式：按文件名
     *
     * @return
     */
    public SortOption createDefaultSortOption() {
        // The order value -1 is passed as-is to FileComparator.
        return new SortOption(SortOption.SortType.FILE_NAME, -1);
    }


    /**
     * 返回是否进行了全选
     *
     * @return
     */
    public boolean isSelectionMode() {
        // The method returns false before an adapter exists.
        if (adapter != null) {
            return adapter.selectionMode;
        }
        return false;
    }

    public void refreshCurrentPath() {
        // Nothing is reloaded while at the disk list, because loadDisks sets currentPath to null.
        if (currentPath != null) {
            DirectoryLoader.Holder.instance.loadDirectory(currentPath, adapter, new FileComparator(createDefaultSortOption())).runInPool();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        // Selections and per-item check marks are cleared both when entering and when leaving
        // selection mode.
        adapter.selectedFiles.clear();
        adapter.selectionMode = selectionMode;
        for (FileItem item : adapter.items) {
            item.checked = false;
        }
        adapter.refreshItems();
    }

    public void setToolbarVisibility(int visibility) {
        // Without the host activity or its path bar, the call does nothing.
        if (fileHomeActivity != null) {
            View bar = fileHomeActivity.pathBar;
            if (bar == null)
                return;
            int currentVisibilityState = bar.getVisibility();
            // Returning early when the state is unchanged keeps the slide animation from
            // replaying.
            if (currentVisibilityState == visibility) {
                return;
            }

            //当前是 GONE，去查看
            if (visibility == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_top_in);
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                animation.setInterpolator(interpolator);
                bar.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_top_out);
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                animation.setInterpolator(interpolator);
                bar.startAnimation(animation);
            }
            // Visibility is set right after the animation starts, so the bar hides or shows at
            // once while the slide animation plays.
            bar.setVisibility(visibility);
        }
    }
}
