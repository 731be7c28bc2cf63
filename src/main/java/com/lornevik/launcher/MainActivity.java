/*
 * Builds the launcher's main screen. On first use, if the system language is supported, it shows a
 * guide; otherwise it shows a home fragment chosen by uiModel, which may be covered by a boot-ads
 * fragment. The package, connectivity and time receivers are registered only once the home
 * fragment is visible without ads: either directly in showHomeFragment or later when update
 * receives type 521. After that, update() dispatches DataNotifier events by type code, forwarding
 * them to the home fragment or to the HomePresenter. initPresenter reads uiModel, which bindViews
 * sets, so it relies on bindViews running first.
 */
package com.lornevik.launcher;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.utils.AppUtils;
import app.db.task.DbTasks;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.data.BaseObservableData;
import com.liulishuo.okdownload.OkDownload;
import com.lornevik.data.AppData;
import com.lornevik.data.IPInfo;
import com.lornevik.data.SettingMenuTool;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.data.ToUpdateTask;
import com.lornevik.db.entity.BelsaVikEntity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.net.request.EventRquest;
import com.lornevik.ui.ads.BootAdsFragment;
import com.lornevik.ui.app.App;
import com.lornevik.ui.base.mvp.base.BaseMvpActivity;
import com.lornevik.ui.guide.GuideFragment;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;
import com.lornevik.ui.receiver.NetWorkStateReceiver;
import com.lornevik.ui.receiver.PackageReceiver;
import com.lornevik.ui.receiver.TimeChangeReceiver;
import com.lornevik.ui.widgets.CustomMarqueeTextView;

import app.utils.DataNotifier;
import app.utils.SpUtils;
import app.utils.TraceLog;
import net.torbeto.IoTransformer;
import net.bravelin.SimpleObserver;
import app.db.task.BelsaVikListQuery;
import app.launcher.UpdateDialogRunnable;
import app.ui.lock.BaseFragment;
import app.ui.lock.LockableFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;
import app.ui.logout.HomePresenter;
import app.activity.ActivityStack;
import app.activity.AdsUploadState;
import app.activity.DeviceInfo;
import core.app.activity.IpManager;
import app.activity.ObservableInt;
import app.activity.BelsaVikManager;
import app.activity.TimeListenerUtils;
import app.activity.TimeManager;
import app.activity.UserSession;
import app.lifecycle.DiskAutoShowObserver;
import app.filebrowser.task.DirectoryLoader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseMvpActivity implements BaseView,
        Observer, TimeManager.TimeListener, UserSession.UserSessionListener {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.container)
    public FrameLayout mContainer;
    @BindView(R.id.tv_marquee)
    public CustomMarqueeTextView mMarqueeTv;

    public PackageReceiver packageReceiver;
    /**
     * Holds either 260 or 261. registerReceivers sets 260 when AppUtils.isNetworkConnected is true
     * and 261 otherwise. Update type 262 compares the stored value with the new one to detect a
     * change from 261 to 260.
     */
    public int networkState = 261;
    public NetWorkStateReceiver netWorkStateReceiver;
    public TimeChangeReceiver timeChangeReceiver;
    /**
     * A value of 0 selects NewTvHomeFragment, and any other value selects MiningHomeFragment. The
     * guide also receives it as isNewTvTheme.
     */
    public int uiModel = 0;
    /**
     * Stays null until showHomeFragment or update type 516 sets it, so every key and event forward
     * checks it first.
     */
    public LockableFragment homeFragment = null;
    /**
     * While this is non-null, onKeyDown swallows every key except volume. Update type 521 clears
     * it.
     */
    public BootAdsFragment bootAdsFragment;
    public SettingMenuTool settingMenuTool;

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    @Override
    public void bindViews() {
        unbinder = ButterKnife.bind(this);
        // Forces non-touch mode so focused views show their focus state for key navigation.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.setInTouchMode(false);

        // -1 marks UI_MODEL as never set. On that first run, a pid in the whitelist gives 1 and
        // any other pid gives 0. The choice is then saved, so later launches read 0 or 1 directly.
        int def = -1;
        SharedPreferences preferences = SpUtils.getDefault().prefs;
        int uiModel = preferences.getInt("UI_MODEL", def);
        if (uiModel == def) {
            boolean suitableForMining = DeviceInfo.isPidInWhitelist(App.getInstance2());
            uiModel = suitableForMining ? 1 : 0;
            SpUtils.getDefault().prefs.edit().putInt("UI_MODEL", uiModel).apply();
        }
        // The local variable shadows the field, so it is copied into the field here.
        this.uiModel = uiModel;

        settingMenuTool = new SettingMenuTool(this);
        settingMenuTool.clear(false);
        // A positive "key" extra marks the boot-ads task as finished. showHomeFragment then
        // creates no BootAdsFragment and registers the receivers at once.
        if (getIntent().getIntExtra("key", 0) > 0) {
            TraceLog.logInfo("from assist tools");
            AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
            state.markBootAdsTaskFinished();
            state.launchedFromAssist = true;
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Each listener registered here is removed or cleared again in onDestroy.
        TimeManager.TimeManagerHolder.INSTANCE.addListener(this);
        UserSession.UserSessionHolder.INSTANCE.addListener(this);
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
        // The observer needs the application context before DataNotifier can deliver events to it.
        DiskAutoShowObserver.ObserverHolder.INSTANCE.context = getApplicationContext();
        DataNotifier.InstanceHolder.INSTANCE.addObserver(DiskAutoShowObserver.ObserverHolder.INSTANCE);
        BelsaVikManager.SingletonHolder.instance.init();

        SharedPreferences preferences = SpUtils.getDefault().prefs;
        // The guide appears only while FIRST_USED is still true and the language is zh, en, ko, ms
        // or in. For example, a first launch in "fr" goes straight to showHomeFragment. That call
        // sets FIRST_USED to false, so the guide never appears later, even after a language
        // change.
        boolean first = preferences.getBoolean("FIRST_USED", true);
        String lan = Locale.getDefault().getLanguage();
        boolean support = lan.equalsIgnoreCase("zh")
                || lan.equalsIgnoreCase("en")
                || lan.equalsIgnoreCase("ko")
                || lan.equalsIgnoreCase("ms")
                || lan.equalsIgnoreCase("in");
        if(first && support){
            boolean isNewTvTheme = uiModel == 0;
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNewTvTheme", isNewTvTheme);
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.setCustomAnimations(R.anim.rightfragment_close_enter, R.anim.leftfragment_close_exit);
            // showHomeFragment finds the guide by GuideFragment's simple class name, so this tag
            // has to match that name for the guide to be removed. The guide leaves through update
            // type 58.
            tx.add(R.id.container, fragment, fragment.TAG);
            tx.commit();
        } else {
            showHomeFragment();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Without coin info, the presenter is not asked to refresh.
     */
    public final void refreshBelsaVik(){
        if(BelsaVikManager.SingletonHolder.instance.hasCoinInfo()){
            ((HomePresenter) presenter).refreshBelsaVik();
        }
    }

    /**
     * Runs after the receivers are registered and again on every reconnect. It sends a type 1
     * event and refreshes the session only while it is active.
     */
    public final void restartHomeStatus(){
        ((HomePresenter) presenter).restartHomeStatus();
        sendEventRequest(1);
        UserSession userSession = UserSession.UserSessionHolder.INSTANCE;
        if (userSession.isActive()) {
            userSession.refresh();
            userSession.sync();
        }
        refreshHomeData();
        refreshBelsaVik();
    }

    public final void registerReceivers(){
        // Takes the current state before the connectivity receiver starts, so the first type 262
        // message is compared with the real state rather than the default 261.
        networkState = AppUtils.isNetworkConnected(App.getInstance2()) ? 260 : 261;
        packageReceiver = new PackageReceiver();
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // not match them.
        pkgFilter.addDataScheme("package");
        registerReceiver(packageReceiver, pkgFilter);

        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        registerReceiver(netWorkStateReceiver, filter);

        timeChangeReceiver = new TimeChangeReceiver();
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangeReceiver, timeFilter);

        // User status
        restartHomeStatus();

        // Save current package name
        ((HomePresenter) presenter).saveCurrentPackage(getPackageName());
    }

    public final void showHomeFragment(){
        // Cleared here as well as in update type 58, so later launches skip the guide.
        if(SpUtils.getDefault().prefs.getBoolean("FIRST_USED", true)){
            SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).apply();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        // If the guide is still attached, it is removed in the same transaction that adds the home
        // fragment.
        Fragment attached = fm.findFragmentByTag(GuideFragment.class.getSimpleName());
        if(attached != null){
            tx.remove(attached);
        }

        LockableFragment fragment;

        // A new instance is made on every call, and any fragment already holding the same tag is
        // removed below.
        fragment = uiModel == 0 ? new NewTvHomeFragment() : new MiningHomeFragment();

        homeFragment = fragment;
        attached = fm.findFragmentByTag(fragment.TAG);
        if(attached != null) {
            TraceLog.logWarning("fragmentHome != null");
            tx.remove(attached);
        }
        tx.setCustomAnimations(R.anim.rightfragment_close_enter, R.anim.leftfragment_close_exit);
        tx.add(R.id.container, homeFragment, homeFragment.TAG);

        AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
        // A boot-ads fragment is created only while the boot-ads task is unfinished and
        // ADS_BOOT_TOGGLE_STATE is 1. Any other toggle value leaves the field as it was.
        if(!state.isBootAdsTaskFinished()){
            SharedPreferences preferences = SpUtils.getDefault().prefs;
            int toggleState = preferences.getInt("ADS_BOOT_TOGGLE_STATE", 0);
            if(toggleState == 1){
                bootAdsFragment = new BootAdsFragment();
            }

        } else {
            TraceLog.logInfo("had Finished BootAdsPlayTask");
        }
        // With ads, both fragments stay in the container with the home fragment hidden. Update
        // type 521 later removes the ads, shows the home fragment and registers the receivers.
        // Without ads, the task is marked finished and the receivers are registered right away.
        if (bootAdsFragment != null) {
            tx.add(R.id.container, bootAdsFragment, bootAdsFragment.TAG);
            // Hide the home fragment while the boot ads are shown
            tx.hide(homeFragment);
            tx.show(bootAdsFragment);
        } else {
            tx.replace(R.id.container, homeFragment, homeFragment.TAG);
            AdsUploadState.InstanceHolder.INSTANCE.markBootAdsTaskFinished();
            registerReceivers();
        }
        tx.commit();
    }

    public void refreshHomeData(){
        ((HomePresenter) presenter).refreshHomeData();
    }

    /**
     * A null event is ignored without reaching the presenter.
     */
    public final void handleAdsUpload(AdsUploadEvent event){
        if(event != null){
            ((HomePresenter) presenter).handleAdsUploadResult(event);
        }
    }

    /**
     * Calls uploadBelsaVik with eventType first. It then sends a type 1 request whenever
     * isUploadable(false) holds, whatever eventType is. For example, an hourly call with eventType
     * 2 can send a type 1 request followed by a type 2 request.
     */
    public void sendEventRequest(int eventType) {
        uploadBelsaVik(eventType);

        if (AdsUploadState.InstanceHolder.INSTANCE.isUploadable(false)) {
            // The state is marked as uploading before the request is built and handed to the
            // presenter.
            AdsUploadState.InstanceHolder.INSTANCE.markAdsTaskUploading();
            // If no IP information has been fetched yet, the request carries a null ip.
            IPInfo ipInfo = IpManager.ipInfo;
            ((HomePresenter) presenter).upload(new EventRquest(1, ipInfo == null ? null : ipInfo.ip));
        }

        // Type 2 comes from onHourTick and is sent on every call without the uploadable check.
        if (eventType == 2) {
            IPInfo ipInfo = IpManager.ipInfo;
            ((HomePresenter) presenter).upload(new EventRquest(eventType, ipInfo == null ? null : ipInfo.ip));
        }
    }

    /**
     * Returns early when there is no coin info, when the info is null, or for type 1 when
     * isUploadable(true) fails. Type 1 saves bootAmount and type 2 saves perHourAmount. Callers in
     * this class pass only 1 or 2.
     */
    public final void uploadBelsaVik(int type){
        if(!BelsaVikManager.SingletonHolder.instance.hasCoinInfo()){
            return;
        }

        BelsaVikInfo info = BelsaVikManager.SingletonHolder.instance.getCoinInfo();
        if(info == null){
            return;
        }

        if(!AdsUploadState.InstanceHolder.INSTANCE.isUploadable(true) && type == 1){
            return;
        }

        BelsaVikEntity entity = null;
        if(type == 1){
            AdsUploadState.InstanceHolder.INSTANCE.markAdsUploadStateUploading();
            entity = new BelsaVikEntity(type, info.bootAmount);
        } else if(type == 2) {
            entity = new BelsaVikEntity(type, info.perHourAmount);
        }

        List<BelsaVikEntity> entities = new ArrayList<>();
        entities.add(entity);

        SimpleObserver observer = new SimpleObserver(){
            @Override
            public void onNext(Object value) {
                List list = (List) value;
                TraceLog.logInfo("local thirdCList:" + list.toString());
                ((HomePresenter) presenter).handleBelsaVikUploadResult();
            }
        };

        // doOnSubscribe saves the entity before BelsaVikListQuery emits. The observer then logs
        // the emitted list and notifies the presenter.
        io.reactivex.Observable.create(BelsaVikListQuery.INSTANCE).doOnSubscribe(d -> HomePresenter.saveBelsaVik(entities))
                .compose(IoTransformer.INSTANCE)
                .subscribe(observer);
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        if(BelsaVikManager.SingletonHolder.instance.isLogoReady()
                && !BelsaVikManager.SingletonHolder.instance.hasCoinInfo()){
            if (homeFragment != null) {
                homeFragment.showCoinForLogin(login);
            }
            if(login){
                refreshHomeData();
            }
        }
    }

    @Override
    public void onHourTick() {
        sendEventRequest(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one whose result goes to onUpdateInstallResult.
        if (requestCode == 1000) {
            ((HomePresenter) presenter).onUpdateInstallResult(resultCode);
        }
    }

    @Override
    public void onDestroy() {
        // The receivers are null here if registerReceivers never ran, for example while the boot
        // ads were still showing. The shared singletons are then cleared so a recreated activity
        // starts without stale listeners or state.
        super.onDestroy();
        TraceLog.logWarning("Home onDestroy");

        if(packageReceiver != null){
            unregisterReceiver(packageReceiver);
        }
        if(netWorkStateReceiver != null){
            unregisterReceiver(netWorkStateReceiver);
        }
        if (timeChangeReceiver != null) {
            unregisterReceiver(timeChangeReceiver);
        }

        ActivityStack.getInstance().clear();
        ObservableInt.ObservableIntHolder.INSTANCE.clear();
        UserSession.UserSessionHolder.INSTANCE.clear();
        BelsaVikManager.SingletonHolder.instance.clear();
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
        TimeManager.TimeManagerHolder.INSTANCE.clear();

        DiskAutoShowObserver diskObserver = DiskAutoShowObserver.ObserverHolder.INSTANCE;
        // Resets the flag so a new activity can show the disk view again. Any pending directory
        // listing is cancelled and dropped.
        diskObserver.autoShowHandled = false;
        DirectoryLoader loader = DirectoryLoader.Holder.instance;
        if (loader.listTask != null) {
            loader.listTask.cancel(true);
            loader.listTask = null;
        }
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(diskObserver);
        IpManager.listener = null;

        // Cancel every queued and running download
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the boot ads cover the screen, every key except volume up and down is swallowed.
        if(bootAdsFragment != null){
            if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                    && keyCode != KeyEvent.KEYCODE_VOLUME_UP){
                return true;
            }
        }
        // The home fragment gets the first chance at each key. Back never reaches the default
        // handler, so it does not close this activity.
        if (homeFragment != null && homeFragment.handleKey(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go to the home fragment's dispatchKey before the default handling.
        if (homeFragment != null && homeFragment.dispatchKey(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The marquee pauses and resumes together with the activity.
        mMarqueeTv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensure that there is only one
        List<Activity> activities = ActivityStack.getInstance().getActivities();
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()){
            Activity activity = it.next();
            if(activity != this){
                activity.finish();
                it.remove();
            }
        }

        mMarqueeTv.onResume();
    }

    /**
     * Message 520 hides the marquee. The same handler posts the update dialog one second after
     * update type 43.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 520){
                mMarqueeTv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void update(final Observable o, Object arg) {
        // Arguments that are not BaseObservableData are ignored. For each known type, the data is
        // cast to whatever that case expects.
        if (arg instanceof BaseObservableData) {
            BaseObservableData data = (BaseObservableData) arg;
            boolean result;
            switch (data.getType()) {
                case 1537:
                case 1538:
                case 1539:
                    String packageName = (String) data.getData();
                    // All three results reach the home fragment; only 1539 also passes the package
                    // name to DbTasks.deleteLocks.
                    if(data.getType() == 1539){
                        DbTasks.deleteLocks(packageName);
                    }
                    if(homeFragment != null){
                        homeFragment.onPackageChanged(data.getType(), (String)data.getData());
                    }
                    break;

                // A null or empty password returns before reaching the presenter.
                case 59:
                    if(TextUtils.isEmpty((String)data.getData())){
                        return;
                    }
                    ((HomePresenter) presenter).verifyChildPsw((String)data.getData());
                    break;

                // Index 0 selects NewTvHomeFragment and any other index selects
                // MiningHomeFragment. replace removes the current home, and uiModel follows the
                // index without being written to preferences.
                case 516:
                    int index = (int) data.getData();
                    LockableFragment fragment;

                    fragment = index == 0 ? new NewTvHomeFragment() : new MiningHomeFragment();

                    homeFragment = fragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction tx = fm.beginTransaction();
                    Fragment attached = fm.findFragmentByTag(fragment.TAG);
                    if(attached != null){
                        tx.remove(attached);
                        tx.disallowAddToBackStack();
                    }
                    tx.setCustomAnimations(R.anim.rightfragment_close_enter, R.anim.leftfragment_close_exit);
                    tx.replace(R.id.container, fragment, fragment.TAG);
                    tx.commit();

                    uiModel = index;
                    ((HomePresenter) presenter).handleAdsUploadWhenTaskError();
                    break;

                // The data must be an AppData, which is passed on to the home fragment.
                case 515:
                    AppData appData = (AppData) data.getData();
                    if(homeFragment != null){
                        homeFragment.onUnlockSuccess(appData);
                    }
                    break;

                case 262:
                    Message msg = (Message)data.getData();
                    // arg1 carries the network icon state and arg2 the new network state. The
                    // state is stored even when no reconnect is detected.
                    int iconState = msg.arg1;
                    result = true;
                    int state = msg.arg2;
                    // Only a change from 261 to 260 restarts the home status and reports true. For
                    // example, a stored 261 with arg2 260 restarts the home status, while 260
                    // followed by 260 reports false.
                    if (networkState == 261 && state == 260) {
                        TraceLog.logInfo("Disconnect-->Connect");
                        restartHomeStatus();
                    } else {
                        result = false;
                    }
                    if(homeFragment != null){
                        homeFragment.onNetworkStateChanged(iconState, state, result);
                    }
                    networkState = state;
                    break;
                // The data is expected to be the String that claimTaskAppReward takes.
                case 46:
                    ((HomePresenter) presenter).claimTaskAppReward((String) data.getData());
                    break;

                case 521:
                    FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
                    fmt.setCustomAnimations(R.anim.rightfragment_close_enter, R.anim.leftfragment_close_exit);
                    BaseFragment fg;
                    // Shows homeFragment without a null check, so this relies on showHomeFragment
                    // having set it. Clearing bootAdsFragment afterwards lets keys reach the home
                    // fragment again.
                    if((fg = bootAdsFragment) != null){
                        fmt.remove(fg);
                    }
                    fmt.show(homeFragment);
                    fmt.commit();

                    bootAdsFragment = null;

                    registerReceivers();

                    // The event may come with or without an AdsUploadEvent, and it is forwarded
                    // only when one is present.
                    Object dataObj = data.getData();
                    if (dataObj != null && dataObj instanceof AdsUploadEvent) {
                        handleAdsUpload((AdsUploadEvent) dataObj);
                    }
                    break;

                case 43:
                    TraceLog.logInfo("FINISH_HOME_ADS_TASK");
                    Object obj = data.getData();
                    // Without an event, the presenter handles states 1 and 2 instead. A pending
                    // update task is then shown after a 1000 ms delay.
                    if (obj != null && obj instanceof AdsUploadEvent) {
                        handleAdsUpload((AdsUploadEvent) obj);
                    } else {
                        ((HomePresenter) presenter).handleState(1);
                        ((HomePresenter) presenter).handleState(2);
                    }

                    final ToUpdateTask task = AdsUploadState.InstanceHolder.INSTANCE.getUpdateTask();
                    if(task != null){
                        handler.postDelayed(new UpdateDialogRunnable(this, task), 1000);
                    }
                    break;

                // Raised when the guide finishes. It sets FIRST_USED to false and builds the home
                // fragment, which also removes the guide.
                case 58:
                    SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).apply();
                    showHomeFragment();
                    break;

                case 769:
                    // A null payload returns early. Any other payload is cast to AdsUploadEvent.
                    if(data.getData() == null){
                        return;
                    }
                    handleAdsUpload((AdsUploadEvent) data.getData());
                    break;

                // Refreshes the coin info, then tries a type 1 upload, which still needs
                // isUploadable(true).
                case 775:
                    refreshBelsaVik();
                    uploadBelsaVik(1);
                    break;

                case 776:
                    refreshBelsaVik();
                    break;

                case 771:
                    refreshHomeData();
                    break;

                case 772:
                    // Refreshes and syncs the session only while it is active, in the same way as
                    // restartHomeStatus.
                    UserSession userSession = UserSession.UserSessionHolder.INSTANCE;
                    if (userSession.isActive()) {
                        userSession.refresh();
                        userSession.sync();
                    }
                    break;
            }
        }
    }

    @Override
    public void onTimeUpdated(Date date) {
        TimeListenerUtils.notifyTimeUpdated(this, date);
    }
}
