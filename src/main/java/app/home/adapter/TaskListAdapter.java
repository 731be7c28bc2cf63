/*
 * Shows task apps in item_app_task rows: the name, an icon loaded with Glide with rounded corners,
 * an installed label, and either a coin reward or a status text. A full bind sets everything from
 * the TaskApp. The payload overload applies integer payloads as partial updates and never reloads
 * the icon. Payload 1 updates download progress, 2 and 4 set status text, and 3 refreshes the
 * installed label and coin icon. showCompletedState is shared by the full bind for state 2 and by
 * payloads 1 and 4.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.net.response.TaskApp;

import app.utils.AppUtils;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter {
    public TaskListAdapter(List<TaskApp> item) {
        super(R.layout.item_app_task, item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object adapterItem) {
        TaskApp item = (TaskApp) adapterItem;
        helper.setText(R.id.tv_app_name,item.appName);
        TextView coinTxt = (TextView) helper.getView(R.id.tv_coin);
        ImageView iconImg = (ImageView) helper.getView(R.id.iv_app_icon);
        // The corner radius is 22 dp, converted to pixels by AppUtils.dp2px for the current
        // context.
        int cornerRadius = AppUtils.dp2px(getContext(), 22);
        Context context = getContext();
        String img = item.img;
        // rounded icon, with the default icon as placeholder and error image, and without an image
        if (!TextUtils.isEmpty(img)) {
            // ic_app_default serves as both the placeholder while loading and the image shown if
            // the load fails.
            RequestBuilder<Drawable> request = Glide.with(context).load(img);
            request.placeholder(R.drawable.ic_app_default).error(R.drawable.ic_app_default)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into(iconImg);
        } else {
            // clear() cancels any pending Glide request on this recycled view, so an earlier
            // item's icon can't arrive later and replace the default.
            Glide.with(context).clear(iconImg);
            iconImg.setImageResource(R.drawable.ic_app_default);
        }
        helper.getView(R.id.tv_state).setVisibility(item.hadInstalled ? View.VISIBLE : View.GONE);
        // When the coin has been collected, the coin icon is hidden and had_gotten is shown;
        // otherwise the reward shows with a plus sign, for example coin 50 shows "+50".
        if (item.hadGotCoin()) {
            helper.getView(R.id.iv_coin).setVisibility(View.GONE);
            coinTxt.setText(R.string.had_gotten);
        } else {
            helper.getView(R.id.iv_coin).setVisibility(View.VISIBLE);
            coinTxt.setText("+" + item.coin);
        }

        // This runs after the coin branch, so state 2 overrides the coin text with the completed
        // string.
        if (item.state == 2) {
            showCompletedState(helper);
        }
    }

    /**
     * Hides the coin icon and sets tv_coin to the completed string; it leaves tv_state and the
     * progress views unchanged.
     */
    public final void showCompletedState(@NonNull BaseViewHolder helper) {
        TextView coinTxt = (TextView) helper.getView(R.id.tv_coin);
        helper.getView(R.id.iv_coin).setVisibility(View.GONE);
        coinTxt.setText(R.string.completed);
    }


    /**
     * Partial-update bind: payloads are applied in list order, so a later one can overwrite text
     * set by an earlier one. Each payload must be an Integer, or the loop throws
     * ClassCastException. Values without a case are ignored.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object adapterItem, @NonNull List payloads) {
        TaskApp item = (TaskApp) adapterItem;
        List<Integer> payloadsList = (List<Integer>) payloads;
        for (Integer payLoadType : payloadsList) {

            switch (payLoadType) {
                case 1:
                    final int progress = item.downloadProgress;
                    // Completion means exactly 100: a progress of 99 keeps the bar visible at 99,
                    // while 100 hides the bar, shows the completed state and shows
                    // iv_completed_state_bg.
                    final boolean completedState = progress == 100;
                    final ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb_progress_bar);
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(completedState ? View.GONE : View.VISIBLE);
                    if (completedState) {
                        showCompletedState(helper);
                    }
                    helper.getView(R.id.iv_completed_state_bg).setVisibility(completedState ? View.VISIBLE : View.GONE);
                    break;
                case 4:
                    item.toString();
                    showCompletedState(helper);
                    break;
                case 3:

                    item.toString();
                    // The installed label is set again exactly as in the full bind.
                    helper.getView(R.id.tv_state).setVisibility(item.hadInstalled ? View.VISIBLE : View.GONE);

                    TextView coinTxt = (TextView) helper.getView(R.id.tv_coin);
                    if (item.hadGotCoin()) {
                        helper.getView(R.id.iv_coin).setVisibility(View.GONE);
                        coinTxt.setText("+" + item.coin);
                        coinTxt.setText(R.string.had_gotten);
                    } else {
                        // When the coin has not been collected, only the coin icon is shown again
                        // and the coin text is left as it was.
                        helper.getView(R.id.iv_coin).setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    item.toString();
                    // Payload 2 shows had_gotten and hides the coin icon without checking
                    // hadGotCoin().
                    helper.getView(R.id.tv_state).setVisibility(item.hadInstalled ? View.VISIBLE : View.GONE);

                    coinTxt = (TextView) helper.getView(R.id.tv_coin);
                    helper.getView(R.id.iv_coin).setVisibility(View.GONE);
                    coinTxt.setText(R.string.had_gotten);
                    break;
            }
        }

    }
}
