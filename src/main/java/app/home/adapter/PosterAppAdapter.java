/*
 * Binds AppData into item_poster_app tiles, choosing the image in order: the poster URL if there
 * is one, then the app's banner drawable, then a default poster with the app's icon and name shown
 * over it. Each tile gets a TabFocusListener on its name text and a GridKeyListener, which stops
 * right-key moves at row and list ends. Diffing matches tiles by package name and rebinds a tile
 * when its launcher activity, poster URL or name changes.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;

import app.utils.AppUtils;

import java.util.List;

public class PosterAppAdapter extends HoverBaseAdapter {

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        AppData app = (AppData) o;
        super.convert(holder, app);
        ImageView posterIconImg = holder.findView(R.id.iv_app);
        ImageView posterImg = holder.findView(R.id.iv);
        TextView appNameTxt = holder.findView(R.id.tv_app_name);

        // The poster URL takes priority even when a banner drawable also exists;
        // R.drawable.poster_default is passed to loadImage alongside the URL.
        if (!TextUtils.isEmpty(app.posterUrl)) {

            AppUtils.loadImage(posterImg.getContext(),
                    posterImg,
                    app.posterUrl,
                    R.drawable.poster_default);
            // Every branch sets the visibility of both the icon and the name views, so a recycled
            // tile never keeps the previous item's overlay.
            appNameTxt.setVisibility(View.GONE);
            posterIconImg.setVisibility(View.GONE);
        } else {
            // The banner is checked only for null and is used only when the poster URL is empty or
            // null.
            if (app.bannerDrawable != null) {
                AppUtils.loadImage(posterImg.getContext(),
                        posterImg,
                        app.bannerDrawable);
                appNameTxt.setVisibility(View.GONE);
                posterIconImg.setVisibility(View.GONE);
            } else {
                // no poster: default image plus the app's icon and name
                AppUtils.loadImage(posterImg.getContext(),
                        posterImg,
                        R.drawable.poster_default);
                posterIconImg.setVisibility(View.VISIBLE);
                posterIconImg.setImageDrawable(app.appDrawableIcon);
                appNameTxt.setText(app.appName);
                appNameTxt.setVisibility(View.VISIBLE);
            }

        }

        // Both listeners are created again on every bind and hold this adapter, so GridKeyListener
        // can read the current item count.
        holder.itemView.setOnFocusChangeListener(new TabFocusListener(this, appNameTxt));
        holder.itemView.setOnKeyListener(new GridKeyListener(this, holder));
    }

    /**
     * Never assigned in this class; the PosterListCallback interface declares no methods.
     */
    public PosterListCallback posterListCallback;

    public PosterAppAdapter(List<AppData> data) {
        super(R.layout.item_poster_app, data);
        // areContentsTheSame compares the shown fields, areItemsTheSame matches items by package name
        setDiffCallback(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObj, Object newObj) {
                AppData oldItem = (AppData) oldObj;
                AppData newItem = (AppData) newObj;
                // bannerDrawable and the icon are not compared, and packageName is left to areItemsTheSame.
                return TextUtils.equals(oldItem.launcherActivityName, newItem.launcherActivityName) && TextUtils.equals(oldItem.posterUrl , newItem.posterUrl) && TextUtils.equals(oldItem.appName , newItem.appName);
            }

            @Override
            public boolean areItemsTheSame(Object oldObj, Object newObj) {
                AppData oldItem = (AppData) oldObj;
                AppData newItem = (AppData) newObj;
                // Package names decide identity; an item whose package changes is treated as
                // removed and inserted again.
                return TextUtils.equals(oldItem.packageName, newItem.packageName);
            }
        });
    }


    public interface PosterListCallback {

    }

}
