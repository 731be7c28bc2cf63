/*
 * Receives the stored like entries and copies the icon, name and banner from the matching
 * installed app in the fragment's appsByPackage map onto each entry. When there is at least one
 * entry, the entries replace the like adapter's data. The lookup map is then cleared, so it serves
 * a single refresh.
 */
package app.home.newtv.listener;

import android.text.TextUtils;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.Iterator;
import java.util.List;

import net.bravelin.SimpleObserver;

public class NewTvLikeSubscriber extends SimpleObserver {
    public final NewTvHomeFragment fragment;

    public NewTvLikeSubscriber(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        List<LikeEntity> likes = (List<LikeEntity>) result;
        Iterator<LikeEntity> iterator = likes.iterator();

        while (iterator.hasNext()) {
            LikeEntity p = iterator.next();
            String pkg = p.data.packageName;
            // Entries without a package name, or with no installed match, keep their stored icon
            // and name.
            if (!TextUtils.isEmpty(pkg)) {
                AppData data = fragment.appsByPackage.get(pkg);
                if (data != null) {
                    p.data.appDrawableIcon = data.appDrawableIcon;
                    p.data.appName = data.appName;
                    p.data.bannerDrawable = data.bannerDrawable;
                }
            }
        }

        // An empty result leaves the adapter's current likes in place rather than clearing them.
        if (likes.size() >= 1) {
            List<LikeEntity> adapterData = fragment.likeAdapter.getData();
            adapterData.clear();
            adapterData.addAll(likes);
            fragment.likeAdapter.notifyDataSetChanged();
        }
        fragment.appsByPackage.clear();
    }
}
