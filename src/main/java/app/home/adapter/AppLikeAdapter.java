/*
 * Binds LikeEntity items into cells of R.layout.adapter_app_grid. A cell with a poster URL or
 * banner shows that image alone; otherwise it shows a wide placeholder with the app icon and name
 * on top. HoverBaseAdapter.convert runs first to set up hover handling. This convert then sets
 * DrawerFocusListener for focus effects and ItemMenuKeyListener, which replaces the base key
 * listener because a view holds only one OnKeyListener. The diff callback gives list updates an
 * item identity and a content check.
 */
package app.home.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;

import app.utils.AppUtils;

import java.util.List;

public class AppLikeAdapter extends HoverBaseAdapter {
    /**
     * Only the poster URL load uses this context; the banner and placeholder loads use the poster
     * view's context, and the icon lookup uses getContext().
     */
    public Context context;
    /**
     * Set from outside. DrawerFocusListener casts it to NewTvHomeFragment.LikeAppCallback, so any
     * other implementation fails that cast.
     */
    public ScrollCallback scrollCallback;
    public interface ScrollCallback {
    }

    public AppLikeAdapter(Context context, List<LikeEntity> list) {
        super(R.layout.adapter_app_grid, list);
        this.context = context;
        // areItemsTheSame matches two entries by package name alone; areContentsTheSame also requires equal launcher
        // activity, poster URL and app name. TextUtils.equals treats two nulls as equal.
        setDiffCallback(new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object o, Object o1) {
                LikeEntity likeEntity = (LikeEntity) o;
                LikeEntity likeEntity2 = (LikeEntity) o1;
                return TextUtils.equals(likeEntity.data.packageName, likeEntity2.data.packageName);
            }

            @Override
            public boolean areContentsTheSame(Object o, Object o1) {
                LikeEntity likeEntity = (LikeEntity) o;
                LikeEntity likeEntity2 = (LikeEntity) o1;
                return TextUtils.equals(likeEntity.data.launcherActivityName, likeEntity2.data.launcherActivityName) && TextUtils.equals(likeEntity.data.posterUrl, likeEntity2.data.posterUrl) && TextUtils.equals(likeEntity.data.appName, likeEntity2.data.appName);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        LikeEntity entity = (LikeEntity) obj;
        // Must run before the listeners below are set, because its key listener is overwritten by
        // the setOnKeyListener call at the end of this method.
        super.convert(baseViewHolder, entity);
        AppData appData = entity.data;
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.iv_item_app);
        ImageView posterView = (ImageView) baseViewHolder.findView(R.id.iv_item_poster);
        TextView textView = (TextView) baseViewHolder.findView(R.id.tv_item_app_name);
        // The poster URL is checked before the banner, the reverse of AppListAdapter. Both image
        // cases hide the icon and name with GONE (8).
        if (!TextUtils.isEmpty(appData.posterUrl)) {
            AppUtils.loadImage(this.context, posterView, appData.posterUrl, R.drawable.placeholder_wide_small);
            textView.setVisibility(8);
            imageView.setVisibility(8);
        } else if (appData.bannerDrawable != null) {
            AppUtils.loadImage(posterView.getContext(), posterView, appData.bannerDrawable);
            textView.setVisibility(8);
            imageView.setVisibility(8);
        } else {
            AppUtils.loadImage(posterView.getContext(), posterView, R.drawable.placeholder_wide_small);
            imageView.setVisibility(0);
            // The icon is looked up once and cached on the AppData, so later binds of the same
            // item reuse it. If the package is not installed, the stack trace is printed, the icon
            // stays null, and setImageDrawable leaves the image empty.
            if (appData.appDrawableIcon == null) {
                try {
                    appData.appDrawableIcon = getContext().getPackageManager().getApplicationIcon(appData.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            imageView.setImageDrawable(appData.appDrawableIcon);
            textView.setText(appData.appName);
            textView.setVisibility(0);
        }
        // New listener objects are made on every bind, so a recycled holder always refers to the
        // text view of the item it now shows.
        baseViewHolder.itemView.setOnFocusChangeListener(new DrawerFocusListener(this, textView));
        baseViewHolder.itemView.setOnKeyListener(new ItemMenuKeyListener(this, baseViewHolder));
    }
}
