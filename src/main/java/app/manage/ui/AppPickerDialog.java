/*
 * Right-sliding dialog that lists the installed apps not yet liked. The constructor filters the
 * list. onContentViewCreated finds the recycler view. applyWindowAttributes builds the adapter on
 * it, and onDialogShown then attaches the click handler. The view must exist before the adapter is
 * set, and the adapter before the handler.
 */
package app.manage.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.ui.widgets.VerticalAutoCenterRecyclerView;

import app.dialog.RightSlideDialogFragment;
import app.home.adapter.AppIconAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPickerDialog extends RightSlideDialogFragment {
    public static final String TAG = AppPickerDialog.class.getSimpleName();
    public List<AppData>    apps     = new ArrayList<>();
    public AppIconAdapter   adapter;
    public AppPickListener  listener;
    public VerticalAutoCenterRecyclerView recyclerView;

    public AppPickerDialog(List<AppData> installedApps, List<String> likeApps, AppPickListener listener) {
        // Filtering runs on a copy, so iterator.remove never changes the caller's installedApps
        // list.
        List<AppData> allApps = new ArrayList<>();
        allApps.addAll(installedApps);//需要把所有app有的应用都添加到allApps里，最后进行过滤
        this.listener = listener;

        // 过滤掉已在喜爱项的应用
        Iterator<AppData> iterator = allApps.iterator();
        while (iterator.hasNext()) {
            AppData app = iterator.next();
            // The match is by package name. Installed [a, b, c] with liked ["b"] leaves apps as
            // [a, c].
            if (likeApps.contains(app.packageName)) {
                iterator.remove();
            }
        }

        this.apps.addAll(allApps);
    }

    @Override
    public void onContentViewCreated(View root) {
        super.onContentViewCreated(root);
        recyclerView = root.findViewById(R.id.recycler_view);
      
    }

    @Override
    public void applyWindowAttributes() {
        adapter = new AppIconAdapter(getActivity(),apps);
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

              
                // The listener is removed first, so focus is set once after the first layout and
                // not on every relayout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View firstItem = recyclerView.getChildAt(0);
                // When the filtered list is empty there is no child, so nothing takes focus.
                if (firstItem != null) {
                    firstItem.requestFocus();
                    firstItem.requestFocusFromTouch();
                }
            }
        });
    }

    @Override
    public void onDialogShown() {
        adapter.setOnItemClickListener(new AppItemClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_add_to_like;
    }

    /**
     * It declares no methods, so callers cast it to the concrete listener type they need.
     */
    public interface AppPickListener {
    }
}
