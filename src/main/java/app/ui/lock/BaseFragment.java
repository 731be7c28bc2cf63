/*
 * Base for fragments in this package: it inflates the layout id a subclass gives, and once the
 * activity exists it binds views with ButterKnife, then runs initViews and initData in that order.
 * Subclasses supply the layout and a key handler. onDestroy releases the RxJava subscriptions in
 * disposable and the view bindings. queryLauncherApps builds AppData entries for a package's
 * launchable activities through the PackageManager, trying normal launcher entries first and TV
 * (leanback) entries only when there are none.
 */
package app.ui.lock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevik.data.AppData;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.BaseActivity;

import app.ui.lock.mvp.contract.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/** 抽取出通用的界面管控 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment implements BaseView {

  public final String TAG = getClass().getSimpleName();
  public View view = null;
  public Unbinder unbinder;
  /** 管理RxJava 主要针对 RxJava 使用 */
  public CompositeDisposable disposable;
  public T activity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b_) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    view = inflater.inflate(getLayoutId(), container, false);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // T is erased to its bound, so this cast checks only that the host is a BaseActivity.
    activity = (T) getActivity();
    // Binding needs the view from onCreateView and must come before initViews and initData, which
    // may use the bound fields.
    bindViews(view);
    initViews();
    initData();
  }

  /**
   * By default the key is reported as not handled; subclasses may override.
   */
  public boolean dispatchKey(int keyCode, KeyEvent event) {
    return false;
  }

  public void initViews() {}

  public void initData() {}

  public void bindViews(View view) {
    // The Unbinder is kept so onDestroy can release the bindings.
    unbinder = ButterKnife.bind(this, view);
  }

  /**
   * @return 根布局ID
   */
  public abstract int getLayoutId();

  public abstract boolean handleKey(int keyCode, KeyEvent event);

  public void focusView(View view) {
    // A null view is ignored, so callers may pass a view that may be absent.
    if (view == null) return;
    view.requestFocus();
    // This also takes focus in touch mode, where requestFocus alone fails on views not focusable
    // in touch mode.
    view.requestFocusFromTouch();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nothing here creates disposable, and unbinder stays null if onActivityCreated never ran, so
    // both are null-checked.
    if (disposable != null) {
      disposable.dispose();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * @param pkg 指定包名，返回此app的可启动activity，
   *     没有普通启动项时再查询TV启动项
   */
  public List<AppData> queryLauncherApps(String pkg) {
    // A null or empty package gives null rather than an empty list, so callers must check for
    // both.
    if (TextUtils.isEmpty(pkg)) return null;
    List<AppData> apps = new ArrayList<>();
    PackageManager pm = App.getInstance2().getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setPackage(pkg);
    List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
    // This guards against a null result; zero matches falls through to the TV query.
    final int size = launchers != null ? launchers.size() : 0;
    if (size > 0) {
      for (ResolveInfo info : launchers) {
        final AppData data = new AppData();
        data.packageName = info.activityInfo.packageName;
        // Banners exist from API 20 (KITKAT_WATCH); on older devices bannerDrawable stays unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
          try {
            data.bannerDrawable = pm.getApplicationBanner(data.packageName);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }
        }
        data.appDrawableIcon = info.activityInfo.loadIcon(pm);
        data.appName = info.activityInfo.loadLabel(pm).toString();
        data.launcherActivityName = info.activityInfo.name;
        apps.add(data);
      }
    } else {
      // The TV branch sets icon, label and activity name but no banner.
      Intent tvIntent = new Intent(Intent.ACTION_MAIN);
      tvIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
      tvIntent.setPackage(pkg);
      List<ResolveInfo> tvLaunchers = pm.queryIntentActivities(tvIntent, 0);
      final int tvSize = tvLaunchers != null ? tvLaunchers.size() : 0;
      if (tvSize > 0) {
        for (ResolveInfo info : tvLaunchers) {
          final AppData data = new AppData();
          data.packageName = info.activityInfo.packageName;
          data.appDrawableIcon = info.activityInfo.loadIcon(pm);
          data.appName = info.activityInfo.loadLabel(pm).toString();
          data.launcherActivityName = info.activityInfo.name;
          apps.add(data);
        }
      }
    }
    // The list is empty when neither query matched; there is one entry per matching activity, so a
    // package with two launcher activities yields two.
    return apps;
  }
}
