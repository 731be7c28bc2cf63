/*
 * An abstract fragment that builds a full-size FrameLayout root once and reuses it whenever the
 * view is recreated. Subclasses fill it in three steps: initContentView runs while the root is
 * first built in onCreateView, then onActivityCreated calls initData and initRecyclerView in that
 * order. That order lets initRecyclerView depend on whatever initData created.
 */
package app.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public abstract class BaseFileFragment extends Fragment {

    public LayoutInflater layoutInflater;
    public FrameLayout rootView;

    /**
     * 创建适配器并加载数据
     */
    protected abstract void initData();

    /**
     * 配置列表控件
     */
    protected abstract void initRecyclerView();

    /**
     * 把内容布局加入根布局
     */
    protected abstract void initContentView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initRecyclerView();
    }

    @Override
    @Deprecated
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built only once. On later calls the same view is detached from its old
        // parent before it is returned, because a view that already has a parent cannot be added
        // to another container.
        if (rootView == null) {
            // The inflater is stored before initContentView runs so that subclasses can inflate
            // into rootView.
            layoutInflater = inflater;
            rootView = new FrameLayout(getContext());
            rootView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            initContentView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
