/*
 * Builds the app list for the mining home screen inside an RxJava Observable. The hide set is the
 * package names from the settings DAO plus any listed in the hide_package_list.json asset. The
 * sorted installed app list is then filtered: hidden packages and the settings app drop out and
 * have their likes deleted, while kept apps get their icon loaded. The filtered list is emitted
 * once, then the stream completes.
 */
package app.home.mining.listeners;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.ui.app.App;
import com.lornevik.ui.home.mining.MiningHomeFragment;

import app.activity.AppPackageUtils;
import app.db.dao.LockDaoImpl;
import app.db.task.DbTasks;
import app.utils.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

public final class MiningAppListSubscriber implements ObservableOnSubscribe {
    public final MiningHomeFragment fragment;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        MiningHomeFragment fragment = this.fragment;
        String settingPkg = fragment.mSettingMenuTool.getSettingPackageName();
        // This list is extended in place below, so the DAO must return a mutable list or addAll
        // throws.
        List<String> hidePkgNames = ((LockDaoImpl) AppDatabase.holder.instance.getSettingsDao()).listPackageNames();
        String hidePkgJson = AppUtils.readAsset(App.getInstance2(), "hide_package_list.json");
        if (!TextUtils.isEmpty(hidePkgJson)) {
            List<String> apks = new Gson().fromJson(
                    hidePkgJson,
                    new MiningHiddenPackageTypeToken(fragment).getType()
            );
            // A JSON null or an empty array adds nothing.
            if (apks != null && apks.size() > 0) {
                hidePkgNames.addAll(apks);
            }
        }
        List<AppData> list = AppPackageUtils.getSortedAppList(App.getInstance2());
        Iterator<AppData> iter = list.iterator();

        while (iter.hasNext()) {
            AppData appData = iter.next();
            // Every entry has its banner cleared, whether it is kept or removed.
            appData.bannerDrawable = null;
            String pkgName = appData.packageName;
            if (!hidePkgNames.contains(pkgName) && !TextUtils.equals(appData.packageName, settingPkg)) {
                Drawable icon = AppPackageUtils.getAppIcon(App.getInstance2(), appData.packageName);
                // A null icon leaves any existing appDrawableIcon in place.
                if (icon != null) {
                    appData.appDrawableIcon = icon;
                }
                continue;
            }

            // hidden packages and the settings app are not listed
            iter.remove();
            DbTasks.deleteLike(appData.packageName);
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    public MiningAppListSubscriber(MiningHomeFragment fragment) {
        this.fragment = fragment;
    }
}
