/*
 * Custom load-more footer for a BaseQuickAdapter list. It inflates its own layout and returns the
 * child view for each state: loading, complete, end and fail. The fail view gets the click
 * listener given to the constructor, which lets the user retry.
 */
package app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;

public class LoadMoreFooterView extends BaseLoadMoreView {

    public View.OnClickListener clickListener = null;

    public LoadMoreFooterView(View.OnClickListener listener) {
        super();
        clickListener = listener;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the footer itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(2131427463, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        // The layout must contain this id when a listener is set, otherwise findView returns null
        // and setOnClickListener throws.
        View view = holder.findView(R.id.load_more_load_fail_view);
        // Without a listener the fail view stays unclickable.
        if (clickListener !=null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }
}
