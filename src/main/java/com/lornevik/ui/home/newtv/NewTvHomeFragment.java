/*
 * Runs a TV launcher home screen with a row of liked apps (with an add footer), a five-column
 * poster grid of installed apps, a toolbar with wifi and coin or task widgets, and an ads layer
 * with a countdown. bindViews registers with the shared notifier, session, coin and value sources
 * and builds both adapters, which initData then wires up. initViews starts the first app load. App
 * and like lists are filled through reactive observables composed with IoTransformer, and each
 * callback edits the adapter's data list in place before notifying it. The handler drives the ad
 * countdown, the hiding of the ad and tip, and the "apps changed" step. screenState and
 * screenTopMargins drive the animated offset of the scroll container, and isInputBlocked gates
 * clicks and keys while ads are pending, a move is animating or the ads position is shown.
 */
package com.lornevik.ui.home.newtv;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.data.LocalData;
import com.lornevik.data.SettingMenuTool;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.app.App;
import com.lornevik.ui.login.LoginActivity;
import com.lornevik.ui.personal.UserInfoActivity;
import com.lornevik.ui.personal.task.center.TaskCenterActivity;
import com.lornevik.ui.widgets.AdsPlayView;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;
import com.lornevik.ui.widgets.dialog.SettingDialog;
import com.lornevik.ui.widgets.dialog.SpeedUpDialog;

import net.torbeto.IoTransformer;
import net.bravelin.SimpleObserver;
import app.utils.DataNotifier;
import app.utils.SpUtils;
import app.utils.TraceLog;
import app.lifecycle.DiskAutoShowObserver;
import app.anim.AnimationEndListener;
import app.anim.AnimatorAdapter;
import app.db.task.AllBannersQuery;
import app.db.task.DbTasks;
import app.db.task.BannerUrlQuery;
import app.db.task.DeleteLikeTask;
import app.db.task.InstalledLikesQuery;
import app.activity.AdsUploadState;
import app.activity.ObservableInt;
import app.activity.BelsaVikManager;
import app.activity.TimeManager;
import app.activity.UserSession;
import app.home.adapter.AppLikeAdapter;
import app.home.adapter.PosterAppAdapter;
import app.ui.lock.LockableFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;
import app.ui.logout.HomePresenter;
import app.home.newtv.listener.AdsObserver;
import app.home.newtv.listener.NewTvAppListMapper;
import app.home.newtv.listener.HomeSettingListener;
import app.home.newtv.listener.NewTvAppClickListener;
import app.home.newtv.listener.NewTvAppLongClickListener;
import app.home.newtv.listener.NewTvCallback;
import app.home.newtv.listener.NewTvFocusListener;
import app.home.newtv.listener.NewTvHoverListener;
import app.home.newtv.listener.NewTvLikeClickListener;
import app.home.newtv.listener.NewTvLikeLongClickListener;
import app.home.newtv.listener.NewTvLikeSubscriber;
import app.home.newtv.listener.NewTvMessageRunnable;
import app.home.newtv.listener.NewTvAdsSkipClickListener;
import app.tv.ui.home.newtv.NewTvPresenter;
import app.home.newtv.listener.NewTvAddLikeClickListener;
import app.home.newtv.listener.NewTvScrollAnimatorListener;
import app.home.newtv.listener.RvAppsLayoutListener;
import app.tv.ui.home.newtv.UnlockPosterObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Home screen fragment. It registers with shared notifiers, session, coin and time sources during
 * setup and removes most of them in onDestroy.
 */
public class NewTvHomeFragment extends LockableFragment implements
        BaseView,
        View.OnFocusChangeListener,
        TimeManager.TimeListener,
        ObservableInt.ObservableIntListener,
        Observer,
        BelsaVikManager.Listener,
        UserSession.UserSessionListener {

    //---------------------------NewTV 桌面样式添加start--------------------------------------------//
    @BindView(2131231120) public FrameLayout mRoot;
    @BindView(2131230978) public ImageView mIvLogo;
    @BindView(2131231317) public TextView mTvTip;
    /**
     * The ads layer. hideAds sets it to null once its fade-out ends, so later code checks it for
     * null before use.
     */
    @BindView(2131231005) public FrameLayout mLayoutAds;
    /**
     * The ad player. It is released and set to null at the end of the hide animation, or in
     * onDestroy if that comes first.
     */
    @BindView(2131230789) public AdsPlayView mAdsPlayView;
    @BindView(2131231245) public ConstraintLayout mToolBar;
    /**
     * Shows the remaining ad seconds. When the count reaches zero it becomes a focused, clickable
     * skip control.
     */
    @BindView(2131231253) public TextView mTvCountdown;
    @BindView(2131231000) public ImageView mIvWifi;
    /**
     * mBgTop and mBgDim are shown by animateBackgroundDim(true), which only the SCREEN_BOTTOM move
     * uses. The other moves hide them.
     */
    @BindView(2131230806) public FrameLayout mBgTop;
    @BindView(2131230805) public FrameLayout mBgDim;
    //---------------------------NewTV 桌面样式添加end----------------------------------------------//

    //---------------------------自定义界面集合start------------------------------------------------//
    @BindView(2131231125) public OrderDrawChildRecyclerView mRvLike;
    /**
     * The grid uses a GridLayoutManager. removeAppByPackage casts it to LinearLayoutManager, which
     * works because GridLayoutManager is a subclass of it.
     */
    @BindView(2131231123) public OrderDrawChildRecyclerView mRvApps;
    //---------------------------自定义界面集合end--------------------------------------------------//

    //HOME ITEM VIEW
    @BindView(2131231085) public NestedScrollView mCatainerScroll;
    @BindView(2131231074) public ConstraintLayout mMenuWifi;
    @BindView(2131231066) public ConstraintLayout mMenuSetting;
    @BindView(2131231051) public ConstraintLayout mMenuClear;
    @BindView(2131231061) public ConstraintLayout mMenuLock;
    @BindView(2131231059) public ConstraintLayout mMenuFile;
    @BindView(2131231068) public ConstraintLayout mMenuSwitchSource;

    //HOME ITEM VIEW 积分任务
    @BindView(2131231027) public ConstraintLayout mLayoutTaskSmall; // 小窗口
    /**
     * mTaskTipSmall and mTaskTip are toggled by updateTaskTip from the current coin value.
     */
    @BindView(2131231183) public View mTaskTipSmall;
    @BindView(2131231025) public ConstraintLayout mLayoutTask; // 大窗口
    @BindView(2131231182) public View mTaskTip;

    /**
     * Shown when the coin manager reports logoReady or has coin info, as decided in bindViews.
     */
    @BindView(2131230827) public Group mCoinGroup;
    @BindView(2131230966) public ImageView mIvCoinLogo;
    @BindView(2131231264) public TextView mTvCoin;

    @BindView(2131231064) public ConstraintLayout mMenuPersonal;
    @BindView(2131231070) public ConstraintLayout mMenuTask;

    /**
     * The fragment's presenter for the BaseView contract.
     */
    @Override public BasePresenter createPresenter() {
        return new NewTvPresenter();
    }

    /**
     * The icon follows the icon state first. A reconnect also runs refreshWifiIcon.
     */
    @Override public void onNetworkStateChanged(final int iconState, final int netState, final boolean reconnected) {
        setWifiIcon(iconState);
        if (reconnected) {
            refreshWifiIcon();
        }
    }

    @Override public void onPackageChanged(final int action, final String packageName) {
        // Package events are dropped while the grid is empty or not yet loaded, so nothing is
        // added before the first full load.
        final List<AppData> appsDataList = appAdapter.getData();
        if (appsDataList == null || appsDataList.size() == 0) return;

        switch (action) {
            // Appends the package's launcher entries to the grid. Separately, it looks up the
            // package's banner URL for UnlockPosterObserver. Both requests finish later, in any
            // order.
            case 1537: {
                // 添加icon
                loadAppsByPackage(packageName);

                UnlockPosterObserver observer = new UnlockPosterObserver(this, packageName);
                BannerUrlQuery action1 = new BannerUrlQuery(packageName);
                io.reactivex.Observable.create(action1)
                    .compose(IoTransformer.INSTANCE)
                    .subscribe(observer);

                break;
            }
            case 1538: {
                // 刷新，更新app列表
                List<AppData> appData = queryLauncherApps(packageName);
                // Pairs the n-th grid entry for the package with the n-th launcher entry returned.
                // For example, with two launcher activities both grid entries are updated in
                // order. Grid entries beyond the query's size keep their old name, icon and
                // activity.
                int tmpIndex = 0;
                for (AppData appsData : appsDataList) {
                    if (packageName.equals(appsData.packageName)) {
                        if (tmpIndex < appData.size()) {
                            AppData appData1 = appData.get(tmpIndex);
                            appsData.appName = appData1.appName;
                            appsData.appDrawableIcon = appData1.appDrawableIcon;
                            appsData.launcherActivityName = appData1.launcherActivityName;
                            tmpIndex++;
                        }
                    }
                }
                // The changed positions are not tracked, so the whole grid is rebound.
                appAdapter.notifyDataSetChanged();
                break;
            }
            case 1539: {
                // 隐藏
                removeAppByPackage(packageName);
                removeLikeByPackage(packageName);
                break;
            }
        }
    }

    @Override public void onLockSuccess(AppData data) {
        // A locked app is removed from the like row and the grid, then a tip dialog confirms the
        // lock.
        String packageName = data.packageName;
        // 更新待删除的应用框
        removeLikeByPackage(packageName);
        // 更新app列表
        removeAppByPackage(packageName);
        // 锁定成功提示
        showTipDialog(mRoot, 2131558674, 2131558664, false, null);
    }

    @Override public void onUnlockSuccess(AppData data) {
        String packageName = data.packageName;
        // 更新app列表
        List<AppData> list = appAdapter.getData();
        // The unlocked app is appended at the end only if no grid entry already has its package.
        // For example, with 10 entries it goes in at position 10 and notifyItemInserted(10)
        // animates it in.
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            AppData appsData = list.get(i);
            if (TextUtils.equals(appsData.packageName, packageName)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            list.add(data);
            int position = list.size() - 1;
            appAdapter.notifyItemInserted(position);
        }
    }

    @Override public void showCoinForLogin(final boolean login) {
        // When canShow is false, the coin text is left unchanged.
        if (!BelsaVikManager.SingletonHolder.instance.canShow()) return;
        if (mTvCoin != null) {
            // When logged in, the current value is shown. Otherwise a fixed string is
            // shown.
            mTvCoin.setText(login ? ObservableInt.ObservableIntHolder.INSTANCE.getValueString() : getString(2131558596));
        }
    }

    //---------------------------屏幕位置---------------------------//

    /** 顶部显示 */
    private static final int SCREEN_TOP = 1;

    /** 向上移动，顶栏遮罩显示 */
    private static final int SCREEN_BOTTOM = 2;

    /** 继续下滑，显示广告界面 */
    private static final int SCREEN_ADS = 3;

    /**
     * Holds each position's container top margin at index state minus one. All three entries are
     * zero until the layout listener in initData fills them, and switchScreenPosition skips any
     * target whose value is still zero.
     */
    public int[] screenTopMargins = new int[3];

    /**
     * The current container position: SCREEN_TOP, SCREEN_BOTTOM or SCREEN_ADS. It is set when a
     * move animation ends, not when the move starts.
     */
    public int screenState = SCREEN_TOP;
    // -----------end-----------//

    //---------------------------等待逻辑界面---------------------------//

    /** 过渡状态，是否在动画中 */
    public volatile boolean animating = false;

    /** 广告倒计时秒数 */
    public long countdownSeconds = 5L;

    /** 是否处于广告展示阶段 */
    public boolean adsPending = true;

    public List<String> pendingPackages = null;
    // -----------end-----------//

    //-----------------------------处理逻辑窗口start---------------------------------------------//
    private static final int COUNTDOWN = 44;
    /**
     * Message codes handled by handler. COUNTDOWN ticks the ad timer, ADS_HIDE hides the ad,
     * UPDATE_APP_CHANGED loads likes and may start ads, and ADS_TIP_HIDE hides the tip text.
     */
    private static final int ADS_HIDE = 45;
    private static final int UPDATE_APP_CHANGED = 0x201;
    private static final int ADS_TIP_HIDE = 0x202;

    /**
     * Set by the first showAds call so that later calls return at once.
     */
    public boolean adsStarted = false;

    public Map<String, AppData> appsByPackage;

    //-----------------------------处理逻辑窗口end-----------------------------------------------//

    //-----------------------------业务数据区---------------------------------------------------//

    public PosterAppAdapter appAdapter;
    public AppLikeAdapter likeAdapter;

    /**
     * A Host subclass, so helpers given this handler can reach the fragment through Host.fragment.
     * A no-argument Handler binds to the Looper of the thread that creates the fragment.
     */
    public Handler handler = new Host() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADS_HIDE:
                    hideAds(true);
                    break;
                case ADS_TIP_HIDE:
                    mTvTip.setVisibility(android.view.View.GONE);
                    break;
                case COUNTDOWN:
                    // At zero, the countdown stops rescheduling itself. It clears adsPending,
                    // shows the skip text and makes the label focusable, so the skip listener can
                    // take a select press.
                    if (countdownSeconds <= 0) {
                        adsPending = false;
                        mTvCountdown.setText(2131558648);
                        mTvCountdown.setFocusable(true);
                        mTvCountdown.requestFocus();
                        mTvCountdown.setOnClickListener(new NewTvAdsSkipClickListener(this));
                    } else {
                        // Counts down and shows the new value, then schedules NewTvMessageRunnable
                        // one second later.
                        countdownSeconds--;
                        mTvCountdown.setText(String.format("%d s", countdownSeconds));
                        handler.postDelayed(new NewTvMessageRunnable(this), 1000);
                    }
                    break;
                case UPDATE_APP_CHANGED:
                    // Reached when the full app load returns an empty list. It loads the installed
                    // liked apps into NewTvLikeSubscriber.
                    NewTvLikeSubscriber observer = new NewTvLikeSubscriber(NewTvHomeFragment.this);

                    InstalledLikesQuery action = InstalledLikesQuery.INSTANCE;
                    io.reactivex.Observable.create(action)
                        .compose(IoTransformer.INSTANCE)
                        .subscribe(observer);

                    // 启动广告页不存在时，展示桌面广告
                    if (((MainActivity) getActivity()).bootAdsFragment == null) {
                        // The host is cast to MainActivity. Desktop ads start only when no boot
                        // ads fragment is present, and showAds itself runs at most once.
                        showAds();
                    }
                    break;
            }
        }
    };

    /** The fragment's handler; NewTvAdsSkipClickListener and NewTvMessageRunnable reach the fragment through it. */
    public class Host extends Handler {
        /**
         * Lets outside listeners that hold this handler reach the fragment.
         */
        public final NewTvHomeFragment fragment = NewTvHomeFragment.this;
    }

    //-----------------------------业务数据区end-----------------------------------------------//

    public SettingMenuTool settingMenuTool;

    //-----------------------------task积分相关-------------------------------------------------//

    public final void updateTaskTip(int coins) {
        // With coin info present, the large tip stays hidden and only the small tip follows the
        // value. Without coin info, both follow it: a value of 3 shows both, and 0 hides both.
        boolean hasCoinInfo = BelsaVikManager.SingletonHolder.instance.hasCoinInfo();
        if (hasCoinInfo) {
            mTaskTip.setVisibility(View.GONE);
        } else {
            mTaskTip.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        }
        mTaskTipSmall.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
    }

    public final boolean isInputBlocked() {
        // True while ads are pending, a container move is animating, or the ads position is
        // showing. Clicks and key handling return early in that case.
        return adsPending || animating || screenState == SCREEN_ADS;
    }
    //-----------------------------task积分相关 end---------------------------------------------//

    //-----------------------------页面流程方法集合---------------------------------------------//

    @Override public void bindViews(View mRootView) {
        super.bindViews(mRootView);
        // onDestroy removes this observer. Notifications reach update().
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);

        UserSession.UserSessionHolder.INSTANCE.addListener(this);

        BelsaVikManager mCoinManager = BelsaVikManager.SingletonHolder.instance;
        // logoReady controls whether the task area, personal menu and small task window can be
        // shown.
        boolean isProductionArea = mCoinManager.logoReady;
        // 积分小窗口
        boolean hasCoinInfo = mCoinManager.hasCoinInfo();
        // The small task window is hidden when coin info exists, even if logoReady is true.
        if (hasCoinInfo) {
            mLayoutTaskSmall.setVisibility(View.GONE);
        } else {
            mLayoutTaskSmall.setVisibility(isProductionArea ? View.VISIBLE : View.GONE);
        }

        int visibilitySmall = isProductionArea ? View.VISIBLE : View.GONE;
        mLayoutTask.setVisibility(visibilitySmall); // 积分区域：可见 or 不可见
        mMenuPersonal.setVisibility(visibilitySmall); // 个人信息：可见 or 不可见

        // 积分金额UI
        BelsaVikInfo coinInfo = mCoinManager.coinInfo;
        // The coin group is visible when either logoReady or coin info is present.
        int visiblityCoin = isProductionArea || coinInfo != null ? View.VISIBLE : View.GONE;
        mCoinGroup.setVisibility(visiblityCoin);
        // With coin info, the coin manager's progress is shown as a float. For example, a progress
        // of 12 is displayed as "12.0". This fragment also listens to the manager for changes.
        if (coinInfo != null) {
            mCoinManager.addListener(this);

            AppUtils.loadImage(getActivity(), mIvCoinLogo, coinInfo.coinImage);
            float currentCoin = mCoinManager.progress;
            mTvCoin.setText(String.valueOf(currentCoin));
        } else {
            // Without coin info, the shared int value is listened to, and only when logoReady is
            // true. onDestroy removes both kinds of listener either way.
            if (isProductionArea) {
                ObservableInt.ObservableIntHolder.INSTANCE.addListener(this);
                AppUtils.loadImage(getActivity(), mIvCoinLogo, 2131165386);
            }
        }

        // When canShow is true, this overwrites the text set above. A logged-in user sees the
        // shared value, and otherwise a fixed string resource is shown.
        if (BelsaVikManager.SingletonHolder.instance.canShow()) {
            if (UserSession.UserSessionHolder.INSTANCE.updateLoggedIn()) {
                String coinText = ObservableInt.ObservableIntHolder.INSTANCE.getValueString();
                mTvCoin.setText(coinText);
            } else {
                mTvCoin.setText(2131558596);
            }
        }

        //wifi
        int mWifi = AppUtils.networkIconState(getActivity());
        // The first icon comes from the current network state. Later changes arrive through
        // onNetworkStateChanged.
        setWifiIcon(mWifi);

        //background
        String cacheUrl = SpUtils.getDefault().prefs.getString("KEY_BG_ROOT_URL", "");

        // The saved background replaces the layout's background only when both preferences are
        // non-empty and the saved file exists. Otherwise the layout's own background stays.
        if (!TextUtils.isEmpty(cacheUrl)) {
            String mBgRootPath = SpUtils.getDefault().prefs.getString("KEY_BG_SAVE_PATH", "");

            if (!TextUtils.isEmpty(mBgRootPath)) {
                if (new File(mBgRootPath).exists()) {
                    Bitmap mAsset = AppUtils.decodeBitmap(getActivity(), mBgRootPath);
                    mRoot.setBackground(new BitmapDrawable(getResources(), mAsset));
                }
            }
        }

        // Sets the task tips from the current shared value before any change callback arrives.
        updateTaskTip(ObservableInt.ObservableIntHolder.INSTANCE.value);

        // -----------------------------初始化待删除应用列表 start----------------------------------------//

        likeAdapter = new AppLikeAdapter(activity, new ArrayList<>());

        // 底部添加增加按钮
        View addLikeView = LayoutInflater.from(activity).inflate(2131427426, mRvLike, false);
        // The footer view adds a like. Focus and clicks on it go to listeners that hold this
        // fragment.
        addLikeView.setOnClickListener(new NewTvAddLikeClickListener(this));
        addLikeView.setOnFocusChangeListener(new NewTvFocusListener(this));

        // As a footer, the add button stays after all liked entries. addLikeEntity inserts entries
        // before it.
        likeAdapter.addFooterView(addLikeView);

        // The footer gets the same hover handling as the menu items.
        setHoverListeners(addLikeView); // 设置hover事件
        mRvLike.setAdapter(likeAdapter);

        // -----------end-----------//

        // -----------------------------初始化app列表 start----------------------------------------//
        appAdapter = new PosterAppAdapter(new ArrayList<>());

        // 启用稳定ID
        appAdapter.setHasStableIds(true);
        // Five posters per row.
        mRvApps.setLayoutManager(new GridLayoutManager(activity, 5)); // 设置列格式
        mRvApps.setAdapter(appAdapter);
        // -----------end-----------//

        // 防止广告区域连续滚动
        mCatainerScroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    //-----------------------------业务控制方法集合---------------------------------------------//

    public final void loadInstalledApps() {
        // 1--[获取满足条件数据]

        // 2--[执行异步转化，完成显示转化]
        // 3--[设置数据到显示界面]
        AllBannersQuery action = AllBannersQuery.INSTANCE;
        // Emits the banner query's result and maps it with NewTvAppListMapper. flatMap does not
        // delay errors and sets no limit on concurrency. The resulting app list is delivered to
        // onNext.
        io.reactivex.Observable.create(action)
            .flatMap(new NewTvAppListMapper(this), false, Integer.MAX_VALUE)
            .compose(IoTransformer.INSTANCE)
            .subscribe(new AppsCallback() {
                @Override public void onNext(Object o) {
                    List<AppData> list = (List<AppData>) o;
                    // An empty list triggers UPDATE_APP_CHANGED, which loads likes and may start
                    // ads. A null or non-empty list goes to the second branch, where a layout
                    // listener is added before the grid data is replaced.
                    if (list != null && list.size() == 0) {
                        handler.sendEmptyMessage(UPDATE_APP_CHANGED);
                    } else {
                        if (mRvApps != null) {
                            mRvApps.getViewTreeObserver().addOnGlobalLayoutListener(new RvAppsLayoutListener(this));
                        }
                        appAdapter.setNewData(list);
                    }
                }
            });
    }

    /** Receives the loaded app list; RvAppsLayoutListener reaches the fragment through it. */
    public abstract class AppsCallback extends SimpleObserver<Object> {
        /**
         * Gives RvAppsLayoutListener, which receives this callback, access to the fragment.
         */
        public final NewTvHomeFragment fragment = NewTvHomeFragment.this;
    }

    public void removeAppByPackage(String packageName) {
        List<AppData> list = appAdapter.getData();
        // Searches from the end and removes only the last entry with the package. For example, if
        // entries 3 and 7 match, only 7 is removed.
        int removeIndex = -1;
        // 倒序遍历
        for (int i = list.size() - 1; i >= 0; i--) {
            AppData appData = list.get(i);
            if (packageName.equals(appData.packageName)) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            list.remove(removeIndex);
            appAdapter.notifyItemRemoved(removeIndex);

            // After the removal, the visible range is rebound: from the first visible position for
            // as many positions as there are attached children, so shifted items redraw.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvApps.getLayoutManager();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            int count = mRvApps.getChildCount();
            appAdapter.notifyItemRangeChanged(firstVisibleItem, count);
        }
    }

    public final void loadAppsByPackage(String packageName) {

        final List<AppData> tmpData = appAdapter.getData();
        final String finalPackageName = packageName;
        // The launcher entries are queried before any asynchronous work. An empty or null result
        // logs an error, and nothing is added.
        final List<AppData> data = queryLauncherApps(packageName);
        if (data == null || data.size() <= 0) {
            TraceLog.logError("getAppsDataByPackageName data size <=0");
            return;
        }
        SimpleObserver icBindObserver = new SimpleObserver<Object>() {
            @Override public void onNext(Object o) {
                String url = (String) o;
                // 设置url
                for (AppData appData : data) {
                    // Every new entry for the package gets the banner URL that was returned.
                    appData.posterUrl = url;
                }
                // 若相同app已经存在，则不执行此操作
                boolean isExist = false;
                // The duplicate check runs when the URL arrives, against the adapter's live list.
                // So an entry added by another path in the meantime still counts as existing.
                for (AppData appsData : tmpData) {
                    if (finalPackageName.equals(appsData.packageName)) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    TraceLog.logInfo("PACKAGE_INSTALL---isExist");
                } else {
                    tmpData.addAll(data);
                    // The entries are appended at the end. For example, with 20 entries and 2 new
                    // ones, the list becomes 22 long and the insert is notified at position 20
                    // with a count of 2.
                    appAdapter.notifyItemRangeInserted(tmpData.size() - data.size(), data.size());
                }
            }
        };
        BannerUrlQuery icBindAction = new BannerUrlQuery(packageName);
        io.reactivex.Observable.create(icBindAction)
            .compose(IoTransformer.INSTANCE)
            .subscribe(icBindObserver);
    }

    //-----------------------------页面流程方法集合---------------------------------------------//

    public final void setWifiIcon(int state) {
        // Maps four state codes to images. Any other code leaves the current icon unchanged.
        if (mIvWifi == null) return;
        switch (state) {
            case 257:
                mIvWifi.setImageResource(2131165375);
                break;
            case 258:
                mIvWifi.setImageResource(2131165399);
                break;
            case 259:
                mIvWifi.setImageResource(2131165387);
                break;
            case 261:
                mIvWifi.setImageResource(2131165374);
                break;
            default:
                break;
        }
    }

    public final void addLikeEntity(AppData appData) {
        final List<LikeEntity> list = likeAdapter.getData();

        // A package that is already liked is not added again, and the method returns.
        for (LikeEntity likeEntity : list) {
            if (TextUtils.equals(likeEntity.data.packageName, appData.packageName)) {
                appData.toString();
                return;
            }
        }

        // Appends the new like at the end of the data, which places it just before the add footer.
        // It then scrolls so the new entry is in view.
        list.add(list.size(), new LikeEntity(appData));
        // 滑到指定位置
        likeAdapter.notifyItemInserted(list.size() - 1);

        mRvLike.smoothScrollToPosition(list.size() - 1);
    }

    public final void removeLikeByPackage(final String packageName) {
        // Runs after DeleteLikeTask emits. It copies the adapter data, drops the first entry with
        // the package, and hands the copy to replaceData. This way the adapter's own list is not
        // changed while it is being iterated.
        SimpleObserver observer = new SimpleObserver<Long>() {
            @Override public void onNext(Long aLong) {
                final List<LikeEntity> list = likeAdapter.getData();
                List<LikeEntity> newList = new ArrayList<>();
                newList.addAll(list);
                Iterator<LikeEntity> iterator = newList.iterator();
                while (iterator.hasNext()) {
                    LikeEntity entity = iterator.next();
                    if (entity.data.packageName.equals(packageName)) {
                        iterator.remove();
                        break;
                    }
                }
                likeAdapter.replaceData(newList);
            }
        };

        // An empty package name starts no delete task and leaves the like row as it is.
        if (!TextUtils.isEmpty(packageName)) {
            DeleteLikeTask action = new DeleteLikeTask(packageName);
            io.reactivex.Observable.create(action)
                .compose(IoTransformer.INSTANCE)
                .subscribe(observer);
        }
    }

    public final void refreshWifiIcon() {
        // When there is no connection, this sets the same image as setWifiIcon's 261 case. A
        // connected state leaves the icon unchanged.
        if (!AppUtils.isNetworkConnected(App.getInstance2())) {
            mIvWifi.setImageResource(2131165374);
        }
        if (getActivity() instanceof MainActivity) {
            BasePresenter presenter = ((MainActivity) getActivity()).presenter;
            if (presenter != null) {
                HomePresenter statePresenter = (HomePresenter) presenter;
            }
        }
    }

    public final void showAds() {
        // Runs at most once per fragment instance. Later calls, including those from onHiddenChanged, return
        // here.
        if (adsStarted) return;
        adsStarted = true;
        AdsUploadState advert = AdsUploadState.InstanceHolder.INSTANCE;
        // If the ad state was already reported, the ad is hidden at once. In that case the upload
        // event is passed on without duration timing.
        if (advert.isReported) {
            hideAds(false);
        } else {
            // A toggle of 0 hides the ads, and 1 queries ads of type 2 into AdsObserver. Any other
            // value does neither, so adsPending keeps its current value.
            int state = SpUtils.getDefault().prefs.getInt("ADS_HOME_TOGGLE_STATE", 0);
            switch (state) {
                case 0:
                    TraceLog.logInfo("广告为关闭状态");
                    hideAds(false);
                    break;
                case 1:
                    DbTasks.queryAdsByType(2, new AdsObserver(this));
                    break;
                default:
                    break;
            }
        }

        // Whichever branch ran, the wifi icon is refreshed and the tip text is scheduled to hide
        // five seconds later.
        refreshWifiIcon();

        // 5秒后自动隐藏，提示框
        handler.sendEmptyMessageDelayed(ADS_TIP_HIDE, 5000);
    }

    public final void hideAds(boolean isUploadEvent) {
        // Unblocks input and drops any queued ADS_HIDE, so a delayed hide cannot run a second time
        // after this one.
        adsPending = false;
        handler.removeMessages(ADS_HIDE);

        if (mAdsPlayView != null) {
            mAdsPlayView.stopPlayback();
        }
        // The fade runs only while the layer is present and not already gone. When it ends, the
        // player is released and the layer reference is set to null, so a later call skips this
        // block.
        if (mLayoutAds != null && mLayoutAds.getVisibility() != View.GONE) {
            Animation mHideAdsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_fade_out);
            Animation.AnimationListener al = new AnimationEndListener() {
                @Override public void onAnimationEnd(Animation animation) {
                    mLayoutAds.setVisibility(android.view.View.GONE);
                    if (mAdsPlayView != null) {
                        mAdsPlayView.release();
                        mAdsPlayView = null;
                    }
                    mLayoutAds.removeAllViews();
                    mLayoutAds = null;
                }
            };

            mHideAdsAnim.setAnimationListener(al);
            mLayoutAds.startAnimation(mHideAdsAnim);
        }

        // If the toolbar is not visible, it slides in when the ads go away.
        if (mToolBar.getVisibility() != View.VISIBLE) {
            Animation mShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_top_in);
            mToolBar.startAnimation(mShowAnim);
            mToolBar.setVisibility(View.VISIBLE);
        }

        // Leaving the ads position returns the container to its top position.
        if (screenState == SCREEN_ADS) {
            switchScreenPosition(SCREEN_TOP);
        }

        adsPending = false;

        // Lets the scroll container's children take focus again, then moves focus into the like
        // row.
        mCatainerScroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        focusLikeList();
        // 关闭动画后，发送广告状态
        AdsUploadEvent uploadEvent = AdsUploadState.InstanceHolder.INSTANCE.adsUploadEvent;
        if (isUploadEvent && uploadEvent != null) {
            // Records the watched time in whole seconds, capped by the source length. For example,
            // started 10 s ago with a 15 s source gives 10, while 20 s ago gives 15.
            long duration = Math.abs(System.currentTimeMillis() - uploadEvent.startTimeMills) / 1000;
            uploadEvent.duration = Math.min(duration, uploadEvent.sourceDuration);
        }

        // Marks the ad as reported and broadcasts a type-43 notification with the upload event,
        // even when that event is null.
        AdsUploadState.InstanceHolder.INSTANCE.isReported = true;
        BaseObservableData observableData = new BaseObservableData<>(43, uploadEvent);
        DataNotifier.InstanceHolder.INSTANCE.notifyData(observableData);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        TraceLog.logInfo("hidden:" + hidden);
        // Each time the fragment becomes visible again, showAds is called. Its adsStarted guard
        // limits it to one real run.
        if (!hidden) {
            showAds();
        }
    }

    @Override public int getLayoutId() {
        return 2131427400;
    }

    public final void focusLikeList() {
        // Does nothing if the like row already has focus. It prefers the row's first child and
        // falls back to the row itself while the row has no children yet.
        if (mRvLike != null && !mRvLike.hasFocus()) {
            final View childAt = mRvLike.getChildAt(0);
            if (childAt != null) {
                focusView(childAt);
            } else {
                focusView(mRvLike);
            }
        }
    }

    public final void switchScreenPosition(int pos) {
        // Each branch animates only when its target margin is known. TOP also requires that the
        // margin differs from the current one, and BOTTOM requires that the current margin is
        // larger, which is an upward move. Only BOTTOM shows the dim layers.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCatainerScroll.getLayoutParams();

        if (pos == SCREEN_TOP) {
            if (screenTopMargins[0] > 0 && layoutParams.topMargin != screenTopMargins[0]) {
                animateContainerTop(500, layoutParams.topMargin, screenTopMargins[0], pos);
                animateBackgroundDim(false);
            }
        } else if (pos == SCREEN_BOTTOM) {
            if (screenTopMargins[1] > 0 && layoutParams.topMargin > screenTopMargins[1]) {
                animateContainerTop(500, layoutParams.topMargin, screenTopMargins[1], pos);
                animateBackgroundDim(true);
            }
        } else if (pos == SCREEN_ADS) {
            if (screenTopMargins[2] > 0) {
                animateContainerTop(500, layoutParams.topMargin, screenTopMargins[2], pos);
                animateBackgroundDim(false);
            }
        }
    }

    public final void animateContainerTop(long duration, float start, float end, final int target) {
        // While an animation runs, new moves are ignored unless the target is SCREEN_ADS, which
        // can start alongside it.
        if (animating && target != SCREEN_ADS) return;
        ValueAnimator ani = null;
        ani = ValueAnimator.ofFloat(start, end);
        ani.setDuration(duration);
        ani.setInterpolator(new DecelerateInterpolator());
        ani.addUpdateListener(new NewTvScrollAnimatorListener(this));
        ani.addListener(new AnimatorAdapter() {
            // When the animation ends, the target becomes the new screenState. If the container is
            // still present, the target is TOP and ads are no longer pending, the like row gets
            // focus and the scroll resets to the top.
            @Override public void onAnimationEnd(Animator animation) {
                animating = false;
                screenState = target;
                if (mCatainerScroll == null) return;
                if (screenState == SCREEN_TOP && !adsPending) {
                    if (!mRvLike.hasFocus()) {
                        mRvLike.requestFocus();
                    }
                    mCatainerScroll.setScrollY(0);
                }
            }

            @Override public void onAnimationStart(final Animator animation) {
                animating = true;
            }
        });
        ani.start();
    }

    public final void animateBackgroundDim(boolean show) {
        // The same Animation instance is started on both layers, and their visibility is set right
        // after the start.
        Animation anim = AnimationUtils.loadAnimation(activity, show ? R.anim.home_dim_show : R.anim.home_dim_hide);
        mBgTop.startAnimation(anim);
        mBgDim.startAnimation(anim);
        mBgTop.setVisibility(show ? View.VISIBLE : View.GONE);
        mBgDim.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void startCountdown() {
        // Shows the starting count, for example "5 s", and sends the first tick one second later.
        mTvCountdown.setText(String.format("%d s", countdownSeconds));
        mTvCountdown.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
    }

    //-------------------------------处理回调函数集合-----------------------------------------------//
    @Override public void onValueReset(final int newValue) {
        // The task tips follow the reset value, but the coin text is left unchanged.
        updateTaskTip(newValue);
    }

    @Override public void onValueChanged(final int newValue) {
        // The coin text follows the value only while canShow is true.
        if (!BelsaVikManager.SingletonHolder.instance.canShow()) return;
        mTvCoin.setText(String.valueOf(newValue));
    }

    @Override public void onLoginStateChanged(final boolean isLogin) {
        // The fixed text is shown only for a logout when there is no coin info. A login leaves the
        // coin text unchanged here.
        if (!isLogin && !BelsaVikManager.SingletonHolder.instance.hasCoinInfo()) {
            mTvCoin.setText(2131558596);
        }
    }

    @Override public void onFocusChange(View view, boolean hasFocus) {
        // The eight ids are the same ones bound to the eight menu fields, each registered in
        // initData. Focus changes on those menus are passed to settingMenuTool.
        switch (view.getId()) {
            case 2131231051:
            case 2131231059:
            case 2131231061:
            case 2131231064:
            case 2131231066:
            case 2131231068:
            case 2131231070:
            case 2131231074:
                settingMenuTool.onSettingMenuFocusChange(view, hasFocus);
                break;
            default:
                break;
        }
    }

    @OnClick({
            2131231074,
            2131230988,
            2131231066,
            2131231070,
            2131231051,
            2131231059,
            2131231061,
            2131231064,
            2131231068
    }) public void onViewClicked(View view) {
        // Every click is ignored while input is blocked. The id 2131230988 is not bound to any
        // field in this class.
        if (isInputBlocked()) return;

        switch (view.getId()) {
            case 2131230988:
                if (isInputBlocked()) return;
                // Opens the same settings dialog that DPAD_UP opens from the like row.
                SettingDialog settingDialog = new SettingDialog(mRoot, settingMenuTool, new HomeSettingListener(this));
                settingDialog.showDialogFragment(getParentFragmentManager(), settingDialog.TAG);
                break;
            case 2131231051:
                SpeedUpDialog speedDialog = new SpeedUpDialog(settingMenuTool);
                speedDialog.showDialogFragment(getParentFragmentManager(), speedDialog.TAG);
                break;
            case 2131231059:
                if (isInputBlocked()) return;
                DiskAutoShowObserver.ObserverHolder.INSTANCE.openFileHome();
                break;
            case 2131231061:
                settingMenuTool.goToLockListPage(mRoot);
                break;
            case 2131231064:
                // The personal page is started with FLAG_ACTIVITY_NEW_TASK.
                Context context = getActivity();
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2131231066:
                settingMenuTool.openSetting();
                break;
            case 2131231068:
                // A toast is shown when the tool reports that there is no source switch page to
                // open.
                boolean hasSwitchUrl = settingMenuTool.openSwitchSourcePage(App.getInstance2());
                if (!hasSwitchUrl) {
                    AppUtils.toast(getActivity(), getResources().getString(2131558603));
                }
                break;
            case 2131231070:
                // 未登录时先跳转登录页
                if (TextUtils.isEmpty(UserSession.UserSessionHolder.INSTANCE.getUserId())) {
                    LoginActivity.start(App.getInstance2());
                    return;
                }
                TaskCenterActivity.start(App.getInstance2());
                break;
            case 2131231074:
                settingMenuTool.openWifiSetting();
                break;
            default:
                break;
        }
    }

    @Override public boolean handleKey(final int keyCode, final KeyEvent keyEvent) {
        // Key releases and volume presses return false, so they pass through. Volume keys keep
        // working even while input is blocked.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return false;
            }
        } else {
            return false;
        }

        // While input is blocked, every other key press is consumed.
        if (isInputBlocked()) return true;
        switch (keyCode) {
            // BACK is consumed, so the home screen does not close from it.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // DOWN is consumed while the settings menu holds focus, which keeps focus from
                // moving below it.
                if (mMenuSetting.hasFocus()) return true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                // UP from the like row opens the settings dialog instead of moving focus.
                if (mRvLike.hasFocus()) {
                    SettingDialog settingDialog = new SettingDialog(mRoot, settingMenuTool, new HomeSettingListener(this));
                    settingDialog.showDialogFragment(getParentFragmentManager(), settingDialog.TAG);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override public void update(Observable o, Object arg) {
        if (arg instanceof BaseObservableData) {
            BaseObservableData observableData = (BaseObservableData) arg;
            int type = observableData.getType();
            switch (type) {
                // Type 777 reloads the whole app list and refreshes the wifi icon.
                case 777: {
                    loadInstalledApps();
                    refreshWifiIcon();
                    break;
                }
                // Type 773 carries a LocalData. The package in pnNew is removed from the grid and
                // the likes, and the package in pnOld is loaded back into the grid. An empty field
                // skips its half.
                case 773: {
                    Object data = observableData.getData();
                    if (data instanceof LocalData) {
                        LocalData tmpData = (LocalData) data;
                        if (!TextUtils.isEmpty(tmpData.pnNew)) {
                            removeAppByPackage(tmpData.pnNew);
                            removeLikeByPackage(tmpData.pnNew);
                        }
                        if (!TextUtils.isEmpty(tmpData.pnOld)) {
                            loadAppsByPackage(tmpData.pnOld);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Drops queued messages and unregisters from the notifier, time, value, coin and session sources
     * registered in bindViews and initData. After this, handler is null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        TraceLog.logInfo("");
        if (mAdsPlayView != null) {
            mAdsPlayView.release();
            mAdsPlayView = null;
        }

        if (handler != null) {
            // Passing null removes every queued message and runnable, including pending countdown
            // ticks and hides, before the handler reference is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);

        TimeManager timeManager = TimeManager.TimeManagerHolder.INSTANCE;
        List<TimeManager.TimeListener> timeListeners = timeManager.listeners;
        // The time listener is removed directly from the manager's list.
        if (timeListeners != null && timeListeners.contains(this)) {
            timeManager.listeners.remove(this);
        }
        ObservableInt.ObservableIntHolder.INSTANCE.removeListener(this);

        BelsaVikManager.SingletonHolder.instance.removeListener(this);
        List<UserSession.UserSessionListener> sessionListeners = UserSession.UserSessionHolder.INSTANCE.listeners;
        // The session listener is also removed directly from its list, and only when that list
        // exists.
        if (sessionListeners != null) sessionListeners.remove(this);

        AppUtils.clearImageMemory(getActivity());

        if (appsByPackage != null) {
            appsByPackage.clear();
            appsByPackage = null;
        }

        if (pendingPackages != null) {
            pendingPackages.clear();
            pendingPackages = null;
        }
        settingMenuTool = null;

        System.gc();
    }

    @Override public void onHourTick() {
        // Defers to the interface's default behavior.
        TimeManager.TimeListener.super.onHourTick();
    }

    @Override public void onTimeUpdated(final Date date) {
        // Defers to the interface's default behavior.
        TimeManager.TimeListener.super.onTimeUpdated(date);
    }

    @Override public void initViews() {
        // settingMenuTool must exist before any menu focus or click event, because onFocusChange
        // and onViewClicked dereference it.
        settingMenuTool = new SettingMenuTool(getActivity());

        settingMenuTool.clear(false);

        // The wifi and source-switch menus are shown only when the tool reports support for them.
        mMenuWifi.setVisibility(settingMenuTool.isHasNetSettingConfig() ? View.VISIBLE : View.GONE);
        mMenuSwitchSource.setVisibility(settingMenuTool.isCanSwitchSource() ? View.VISIBLE : View.GONE);

        String url = SpUtils.getDefault().prefs.getString("CHANNEL_ICON_URL", "");
        // The channel logo is loaded from the URL saved in preferences, with a fallback drawable.
        AppUtils.loadImage(activity, mIvLogo, url, 2131165319);

        // Starts the first full app load. Its result replaces the grid data or triggers
        // UPDATE_APP_CHANGED.
        loadInstalledApps();

    }

    @Override public void initData() {
        // Each of the eight menus sends its focus changes to onFocusChange.
        mMenuSetting.setOnFocusChangeListener(this);
        mMenuClear.setOnFocusChangeListener(this);
        mMenuLock.setOnFocusChangeListener(this);
        mMenuWifi.setOnFocusChangeListener(this);
        mMenuFile.setOnFocusChangeListener(this);
        mMenuPersonal.setOnFocusChangeListener(this);
        mMenuTask.setOnFocusChangeListener(this);
        mMenuSwitchSource.setOnFocusChangeListener(this);

        // onDestroy removes this time listener.
        TimeManager.TimeManagerHolder.INSTANCE.addListener(this);

        // 等待布局完成再执行
        mRvLike.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Removed on the first call, so the measurement runs once, after the like row has
                // been laid out.
                mRvLike.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int itemNameBackgroundHeight = Math.round(getActivity().getResources().getDimension(2131099759));
                final int itemImageBackgroundHeight = Math.round(getActivity().getResources().getDimension(2131099757));

                FrameLayout.LayoutParams screenParams = (FrameLayout.LayoutParams) mCatainerScroll.getLayoutParams();
                int imgPadding = AppUtils.dp2px(App.getInstance2(), 8.0F);
                int mns = AppUtils.screenHeight(App.getInstance2());
                int topBarHeight = AppUtils.dp2px(App.getInstance2(), 32.0F);
                int ads = AppUtils.dp2px(App.getInstance2(), 30.0F);
                // Subtracts two rows of image and name height, two paddings and the ads strip from
                // the screen height.
                mns = mns - (itemImageBackgroundHeight * 2 + itemNameBackgroundHeight * 2 + imgPadding * 2 + ads);
                // The initial margin sits one top bar height above the SCREEN_TOP value. For
                // example, with a top value of 554 and a 32 px bar, it is 522, so a later move to
                // TOP animates down to 554.
                screenParams.topMargin = mns - topBarHeight;

                mCatainerScroll.setLayoutParams(screenParams);

                // Each state's container top margin is stored at index state minus one. With a screen
                // height of 1080, image height 200, name height 40, padding 8 and ads 30, mns is
                // 1080 - (400 + 80 + 16 + 30) = 554. That gives top 554, bottom 554 - 200 - 32 - 8
                // - 40 = 274 and ads 554 + 200 + 40 + 8 = 802.
                screenTopMargins[SCREEN_TOP - 1] = mns;
                screenTopMargins[SCREEN_BOTTOM - 1] = mns - itemImageBackgroundHeight - topBarHeight - imgPadding - itemNameBackgroundHeight;

                screenTopMargins[SCREEN_ADS - 1] = mns + itemImageBackgroundHeight + itemNameBackgroundHeight + imgPadding;

                int screenTop = screenTopMargins[SCREEN_TOP - 1];
                int screenBottom = screenTopMargins[SCREEN_BOTTOM - 1];
                int screenAds = screenTopMargins[SCREEN_ADS - 1];

                // The like row takes focus now only if ads are no longer pending. Otherwise
                // hideAds gives it focus later.
                if (!adsPending) {
                    mRvLike.requestFocus();
                }
            }
        });

        // An empty subclass whose only purpose is to carry the fragment reference to the adapter.
        likeAdapter.scrollCallback = new LikeAppCallback() {

        };

        // Clicks and long clicks on likes and posters go to listeners that hold this fragment.
        likeAdapter.setOnItemClickListener(new NewTvLikeClickListener(this));
        likeAdapter.setOnItemLongClickListener(new NewTvLikeLongClickListener(this));
        appAdapter.setOnItemClickListener(new NewTvAppClickListener(this));
        appAdapter.setOnItemLongClickListener(new NewTvAppLongClickListener(this));

        // As with the like row, the poster callback is an empty subclass carrying the fragment
        // reference.
        appAdapter.posterListCallback = new PosterAppCallback() {

        };

        // Hover handling for all eight menus.
        setHoverListeners(mMenuWifi, mMenuSetting, mMenuTask, mMenuClear, mMenuLock, mMenuFile, mMenuPersonal, mMenuSwitchSource);

        NewTvHoverListener hoverListener = new NewTvHoverListener(this);
        if (mToolBar != null) {
            // The toolbar is marked as hovered and gets the shared hover listener.
            mToolBar.setHovered(true);
            mToolBar.setOnHoverListener(hoverListener);
        }
        appAdapter.callback = new NewTvCallback(this);
    }

    /** The like row's callback; DrawerFocusListener reaches the fragment through it. */
    public class LikeAppCallback implements AppLikeAdapter.ScrollCallback {
        /**
         * Gives DrawerFocusListener access to the fragment through the like row's callback.
         */
        public final NewTvHomeFragment fragment = NewTvHomeFragment.this;
    }

    /** The poster grid's callback; TabFocusListener reaches the fragment through it. */
    public class PosterAppCallback implements PosterAppAdapter.PosterListCallback {
        /**
         * Gives TabFocusListener access to the fragment through the poster grid's callback.
         */
        public final NewTvHomeFragment fragment = NewTvHomeFragment.this;
    }
}
