/*
 * Runs a layout action only when the RecyclerView exists, is not computing layout and is idle;
 * otherwise it posts the action again through postWhenIdle. RecyclerView rejects data-change
 * notifications while computing layout, so each wait is a fresh handler turn until all three
 * conditions hold.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollAwareRunnable implements Runnable {
    public final BaseFileAdapter adapter;
    public final BaseFileAdapter.LayoutAction action;

    public ScrollAwareRunnable(BaseFileAdapter adapter, BaseFileAdapter.LayoutAction action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void run() {
        if (adapter.recyclerView != null
                && !adapter.recyclerView.isComputingLayout()
                && adapter.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            action.run();
        } else {
            // 列表未就绪或正在滚动时，重新投递等待空闲后再执行
            adapter.postWhenIdle(action);
        }
    }
}
