/*
 * Turns a map of package name to poster URL into the new TV screen's app list, emitted as a
 * single-item Observable. It resets the fragment's pending package list, loads the sorted
 * installed apps, and builds a hide set from the settings DAO plus the hide_package_list.json
 * asset. Apps that are kept get any non-empty poster URL and are indexed in the fragment's
 * appsByPackage map. The other apps are removed from the list and their likes are deleted.
 */
package app.home.newtv.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.ui.app.App;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import app.activity.AppPackageUtils;
import app.db.dao.LockDaoImpl;
import app.db.task.DbTasks;
import app.utils.AppUtils;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NewTvAppListMapper implements Function {
    public final NewTvHomeFragment fragment;

    @Override
    public final Object apply(Object input) {
        NewTvHomeFragment fragment = this.fragment;
        Map<String, String> posterUrls = (Map<String, String>) input;
        // The map is created once and reused across runs; NewTvLikeSubscriber reads it and then
        // clears it.
        if (fragment.appsByPackage == null) {
            fragment.appsByPackage = new HashMap<>();
        }
        // Unlike the map, the pending list is rebuilt on every run.
        fragment.pendingPackages = new ArrayList<>();

        String settingPkg = fragment.settingMenuTool.getSettingPackageName();
        // get all installed packages
        List<AppData> infos = AppPackageUtils.getSortedAppList(App.getInstance2());
        List<String> hidePkgNames = ((LockDaoImpl) AppDatabase.holder.instance.getSettingsDao()).listPackageNames();
        String hidePkgJson = AppUtils.readAsset(App.getInstance2(), "hide_package_list.json");
        List<String> apks = null;

        if (!TextUtils.isEmpty(hidePkgJson)) {
            apks = new Gson().fromJson(
                    hidePkgJson,
                    new StringListTypeToken(fragment).getType()
            );
            if (apks != null && apks.size() > 0) {
                hidePkgNames.addAll(apks);
            }
        }

        Iterator<AppData> iter = infos.iterator();

        while (iter.hasNext()) {
            AppData appData = iter.next();
            String pkgName = appData.packageName;

            // A package goes into pendingPackages only when the asset parsed to a list, the
            // package is absent from that list, and it is not the settings app; a package hidden
            // only by the DAO can still be added. With no asset, nothing is added.
            if (apks != null
                    && !apks.contains(pkgName)
                    && !TextUtils.equals(pkgName, settingPkg)) {
                List<String> pendingPackages = fragment.pendingPackages;
                if (pendingPackages != null) {
                    pendingPackages.add(pkgName);
                }
            }

            if (!hidePkgNames.contains(pkgName) && !TextUtils.equals(pkgName, settingPkg)) {
                String posterUrl = posterUrls.get(pkgName);
                if (!TextUtils.isEmpty(posterUrl)) {
                    appData.posterUrl = posterUrl;
                    appData.bannerDrawable = null;
                }
                fragment.appsByPackage.put(pkgName, appData);
                continue;
            }

            // hidden packages and the settings app are not listed
            iter.remove();
            DbTasks.deleteLike(pkgName);
        }
        return io.reactivex.Observable.just(infos);
    }

    public NewTvAppListMapper(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
