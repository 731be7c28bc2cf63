package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollAwareRunnable implements Runnable {
    public final BaseFileAdapter _this;
    public final BaseFileAdapter.LayoutAction action;

    public ScrollAwareRunnable(BaseFileAdapter _this, BaseFileAdapter.LayoutAction action) {
        this._this = _this;
        this.action = action;
    }

    @Override
    public void run() {
        // The action runs only when idle. Otherwise it reposts itself, so a list that never
        // settles keeps retrying.
        if (_this.recyclerView != null
                && !_this.recyclerView.isComputingLayout()
                && _this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            action.run();
        } else {
            // 列表未就绪或正在滚动时，重新投递等待空闲后再执行
            _this.postWhenIdle(action);
        }
    }
}
