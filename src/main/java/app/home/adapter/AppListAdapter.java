/*
 * Binds AppData items into cells of R.layout.adapter_app_grid2 in three cases. A banner drawable
 * fills the poster view; failing that, a poster URL loads with a wide placeholder; otherwise the
 * placeholder shows under the app icon and name. ScaleFocusListener handles focus effects.
 * MenuKeyListener replaces the key listener that HoverBaseAdapter.convert installed.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;

import app.utils.AppUtils;

import java.util.List;

public class AppListAdapter extends HoverBaseAdapter {
    public AppListAdapter(List<AppData> list) {
        super(R.layout.adapter_app_grid2, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj){
        AppData appData = (AppData) obj;
        super.convert(baseViewHolder, appData);
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.iv_item_app);
        ImageView posterView = (ImageView) baseViewHolder.findView(R.id.iv_item_poster);
        TextView textView = (TextView) baseViewHolder.findView(R.id.tv_item_app_name);
        // The banner is checked before the poster URL, the opposite order to AppLikeAdapter.
        if (appData.bannerDrawable != null) {
            AppUtils.loadImage(posterView.getContext(), posterView, appData.bannerDrawable);
            textView.setVisibility(8);
            imageView.setVisibility(8);
        } else if (!TextUtils.isEmpty(appData.posterUrl)) {
            AppUtils.loadImage(posterView.getContext(), posterView, appData.posterUrl, R.drawable.placeholder_wide_small);
            textView.setVisibility(8);
            imageView.setVisibility(8);
        } else {
            AppUtils.loadImage(posterView.getContext(), posterView, R.drawable.placeholder_wide_small);
            imageView.setVisibility(0);
            // No package-manager lookup happens here, unlike AppLikeAdapter, so a null
            // appDrawableIcon leaves the icon image empty.
            imageView.setImageDrawable(appData.appDrawableIcon);
            textView.setText(appData.appName);
            textView.setVisibility(0);
        }
        baseViewHolder.itemView.setOnFocusChangeListener(new ScaleFocusListener(this, textView));
        baseViewHolder.itemView.setOnKeyListener(new MenuKeyListener(this, baseViewHolder));
    }
}
