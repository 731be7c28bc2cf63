package app.tv.ui.home.newtv;

import android.text.TextUtils;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.List;

import net.bravelin.SimpleObserver;

/**
 * Receives the poster URL stored for a package that was just installed or unlocked, and puts it on
 * that package's tiles in the app grid and in the like row.
 */
public class UnlockPosterObserver extends SimpleObserver<String> {
    public final NewTvHomeFragment fragment;
    public final String packageName;

    public UnlockPosterObserver(NewTvHomeFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public void onNext(String url) {
        // No poster stored for the package: the tiles keep their banner or icon.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) return;
        if (fragment.appAdapter != null) {
            List<AppData> apps = fragment.appAdapter.getData();
            for (int i = 0; i < apps.size(); i++) {
                AppData app = apps.get(i);
                if (packageName.equals(app.packageName) && !url.equals(app.posterUrl)) {
                    app.posterUrl = url;
                    fragment.appAdapter.notifyItemChanged(i);
                }
            }
        }
        if (fragment.likeAdapter != null) {
            List<LikeEntity> likes = fragment.likeAdapter.getData();
            for (int i = 0; i < likes.size(); i++) {
                AppData app = likes.get(i).data;
                if (app != null && packageName.equals(app.packageName) && !url.equals(app.posterUrl)) {
                    app.posterUrl = url;
                    fragment.likeAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
