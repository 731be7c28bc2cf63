/*
 * Runs a home screen that shows a horizontal list of launchable apps, a coin counter, a network
 * icon and a home ad that holds key input until it is dismissed. The app list loads through RxJava
 * with IoTransformer and fills mAdapter. Message 513 on mHandler then shows the home ad, unless
 * the main activity still has a boot ad fragment. While isAdsBlocking is true, handleKey swallows
 * every key except volume. dismissAds clears that flag, releases list focus and posts the ad
 * upload event through DataNotifier. In edit mode, dispatchKey turns left and right presses into
 * animated swaps of the focused app with its neighbour, and exitEditMode writes the new order
 * through DbTasks.saveAppList.
 */
package com.lornevik.ui.home.mining;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.data.LocalData;
import com.lornevik.data.SettingMenuTool;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.app.App;
import com.lornevik.ui.widgets.AdsPlayView;
import com.lornevik.ui.widgets.HorizontalCenterRecyclerView;
import com.lornevik.ui.widgets.dialog.SettingDialog;

import app.dialog.BaseDialogFragment;
import net.torbeto.IoTransformer;
import net.bravelin.SimpleObserver;
import app.utils.DataNotifier;
import app.utils.SpUtils;
import app.utils.TraceLog;
import app.anim.AnimationEndListener;
import app.db.task.AppListLoader;
import app.db.task.DbTasks;
import app.activity.AdsUploadState;
import app.activity.AppPackageUtils;
import app.activity.ObservableInt;
import app.activity.BelsaVikManager;
import app.activity.UserSession;
import app.home.adapter.MiningAppListAdapter;
import app.ui.logout.HomePresenter;
import app.home.mining.listeners.MiningAdsPlayRunnable;
import app.home.mining.listeners.MiningAppListSubscriber;
import app.home.mining.listeners.MiningPresenter;
import app.home.mining.listeners.MiningListSubscriber;
import app.home.mining.listeners.MiningMessageRunnable;
import app.home.mining.listeners.MiningAdsSkipClickListener;
import app.home.mining.listeners.MiningSettingDialogListener;
import app.ui.lock.LockableFragment;
import app.ui.lock.mvp.contract.BasePresenter;
import app.ui.lock.mvp.contract.BaseView;
import app.widget.HorizontalSpaceDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself with the BelsaVikManager, DataNotifier, UserSession and, in one branch,
 * ObservableInt singletons. onDestroy removes it from all four, so any new registration needs a
 * matching removal there.
 */
public class MiningHomeFragment extends LockableFragment implements BaseView, ObservableInt.ObservableIntListener, Observer, BelsaVikManager.Listener, UserSession.UserSessionListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Counts down once per tick of message 44. When it reaches zero, the countdown view turns into
     * the skip button.
     */
    public long                        countdownSeconds = 5L;
    public MiningAppListAdapter mAdapter;
    public Animation mLeftAnimation = null;
    public Animation mRightAnimation = null;
    public boolean isEditMode = false;
    /**
     * Set only by the scroll listener while in edit mode, and cleared by exitEditMode. While it is
     * true, swaps are refused.
     */
    public volatile boolean isScrolling;
    /**
     * Stays true from the start of a swap animation until message 519 arrives, 300 ms after the
     * animation ends, so a fast key repeat cannot start an overlapping swap.
     */
    public boolean isAnimating;
    /**
     * Starts true, so keys are swallowed from creation until dismissAds runs. showHomeAds sets it
     * true again when it finds a playable ad.
     */
    public boolean isAdsBlocking = true;
    public SettingMenuTool mSettingMenuTool;

    @BindView(2131230978)
    public ImageView            mIvLogo;
    @BindView(2131231122)
    public HorizontalCenterRecyclerView mRv;
    @BindView(2131230985)
    public ImageView      mIvRight;
    @BindView(2131230976)
    public ImageView      mIvLeft;
    @BindView(2131230838)
    public RelativeLayout       mContainerTop;
    @BindView(2131231000)
    public ImageView mIvWifi;
    @BindView(2131230966)
    public ImageView      mIvCoinLogo;
    @BindView(2131231027)
    public ConstraintLayout mLayoutTaskSmall;
    @BindView(2131230827)
    public Group        mCoinGroup;
    @BindView(2131230835)
    public FrameLayout mContainerAds;
    @BindView(2131230789)
    public AdsPlayView mAdsPlayView;
    @BindView(2131231120)
    public FrameLayout          mRoot;
    @BindView(2131231253)
    public TextView   mTvCountdown;
    @BindView(2131231275)
    public TextView   mTvEditTip;
    @BindView(2131231039)
    public LinearLayout mLayoutList;
    @BindView(2131231264)
    public TextView  mTvCoin;
    @BindView(2131231183)
    public View mTaskTip;

    /**
     * Restarts the list load with MiningAppListSubscriber as the source and MiningListSubscriber
     * as the consumer. loadAppList falls back to this when its own load yields nothing or fails.
     */
    public static void retryLoadApps(MiningHomeFragment fragment) {
        MiningAppListSubscriber source = new MiningAppListSubscriber(fragment);
        io.reactivex.Observable.create(source).compose(IoTransformer.INSTANCE).subscribe(new MiningListSubscriber(fragment));
    }

    /**
     * mHandler is nulled in onDestroy, so a message requested by an async result that arrives
     * after destruction is dropped instead of throwing.
     */
    public static void sendHandlerMessage(MiningHomeFragment fragment, int what) {
        Handler handler = fragment.mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new MiningPresenter();
    }

    /**
     * A refresh request only reaches home data when the host activity is MainActivity. The wifi
     * icon updates in every case.
     */
    @Override
    public void onNetworkStateChanged(int state, int code, boolean refresh) {
        updateWifiIcon(state);
        if (refresh) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshHomeData();
            }
        }
    }

    /**
     * Coin updates are ignored while BelsaVikManager says the counter cannot be shown.
     */
    @Override
    public void onValueChanged(int newValue) {
        if (!BelsaVikManager.SingletonHolder.instance.canShow()) {
            return;
        }
        mTvCoin.setText(String.valueOf(newValue));
    }


    /**
     * Unregisters from all singletons first, so no callback reaches views that are being torn
     * down. It then clears every pending handler message and runnable, so countdown, ad-end and
     * tip messages never fire after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TraceLog.logWarning("");
        BelsaVikManager.SingletonHolder.instance.removeListener(this);
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(this);
        ObservableInt.ObservableIntHolder.INSTANCE.removeListener(this);
        List<UserSession.UserSessionListener> sessionListeners = UserSession.UserSessionHolder.INSTANCE.listeners;
        // The session listener list is read straight from the holder, so a null list is tolerated.
        if (sessionListeners != null) sessionListeners.remove(this);

        if (mAdsPlayView != null) {
            mAdsPlayView.release();
            mAdsPlayView = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        AppUtils.clearImageMemory(getActivity());
        System.gc();
    }


    /**
     * Loads the stored app list. A non-empty result is shown, followed by message 513. A null or
     * empty result, or an error, goes to retryLoadApps instead.
     */
    private void loadAppList() {
        SimpleObserver<List<AppData>> subscriber = new SimpleObserver<List<AppData>>() {
            @Override
            public void onNext(List<AppData> list) {
                if (list != null && list.size() > 0) {
                    for (AppData data : list) {
                        // An entry keeps the icon it was loaded with when the package manager
                        // lookup returns null.
                        Drawable appIcon = AppPackageUtils.getAppIcon(App.getInstance2(), data.packageName);
                        if (appIcon != null) {
                            data.appDrawableIcon = appIcon;
                        }
                    }
                    mAdapter.setList(list);
                    MiningHomeFragment.sendHandlerMessage(MiningHomeFragment.this, 513);
                } else {
                    TraceLog.logWarning("getAppList:list==null||list.size()==0");
                    MiningHomeFragment.retryLoadApps(MiningHomeFragment.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                TraceLog.logError("getAppList:" + e.getMessage());
                MiningHomeFragment.retryLoadApps(MiningHomeFragment.this);
            }
        };
        AppListLoader loader = new AppListLoader(App.getInstance2());
        io.reactivex.Observable.create(loader).compose(IoTransformer.INSTANCE).subscribe(subscriber);
    }


    /**
     * Logged-in users see the ObservableInt value. Everyone else sees a fixed string resource.
     * Nothing changes when the counter cannot be shown.
     */
    @Override
    public void showCoinForLogin(boolean login) {
        if (!BelsaVikManager.SingletonHolder.instance.canShow()) {
            return;
        }
        if (mTvCoin != null) {
            mTvCoin.setText(login ? ObservableInt.ObservableIntHolder.INSTANCE.getValueString() : getString(2131558596));
        }
    }

    /**
     * Every time the fragment becomes visible again, the ad check reruns. Once the ad has been
     * reported, showHomeAds only calls dismissAds again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceLog.logInfo("hidden:" + hidden);
        if (!hidden) {
            showHomeAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        focusFirstChild();
    }

    /**
     * The task tip shows only for a positive value. Zero or a negative value hides it.
     */
    @Override
    public void onValueReset(int newValue) {
        mTaskTip.setVisibility(newValue > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only logout is handled here. The coin text resets to the fixed string only when no coin info
     * exists, so the coin-info progress stays visible.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            return;
        }
        if (!BelsaVikManager.SingletonHolder.instance.hasCoinInfo()) {
            mTvCoin.setText(2131558596);
        }
    }

    /**
     * The checks run in a fixed order: volume keys always pass through, even during an ad. Next,
     * an ad swallows everything. Only then are navigation keys handled. Returning false leaves the
     * key to default handling.
     */
    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        if (isAdsBlocking) {
            return true;
        }
        switch (keyCode) {
            // Up always leaves edit mode. When the list holds focus, it also opens the settings
            // dialog and consumes the key, so focus does not move up.
            case KeyEvent.KEYCODE_DPAD_UP:
                exitEditMode();
                if (mRv != null && mRv.hasFocus()) {
                    BaseDialogFragment settingDialog = new SettingDialog(mRoot, mSettingMenuTool, new MiningSettingDialogListener(this));
                    settingDialog.showDialogFragment(getParentFragmentManager(), settingDialog.TAG);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isEditMode) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mRv != null && mAdapter != null && mRv.hasFocus()) {
                    if (isEditMode) {
                        return true;
                    }
                }
                break;
            // Back never leaves this fragment through this path: it only exits edit mode and is
            // always consumed.
            case KeyEvent.KEYCODE_BACK:
                exitEditMode();
                return true;
        }
        return false;
    }

    /**
     * While the list holds focus and an adapter exists, left and right always count as handled,
     * whatever swapFocusedItem does. swapFocusedItem itself ignores the press outside edit mode.
     */
    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mRv == null || mRv.hasFocus() == false || mAdapter == null) {
                    break;
                }
                swapFocusedItem(false);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mRv == null || mAdapter == null || mRv.hasFocus() == false) {
                    break;
                }
                swapFocusedItem(true);
                return true;
        }
        return false;
    }

    /**
     * Needs mAdapter from bindViews, because loadAppList delivers its results into it. The setting
     * menu tool is built and cleared before the list loads.
     */
    @Override
    public void initViews() {
        DataNotifier.InstanceHolder.INSTANCE.addObserver(this);
        // With no saved channel icon URL, the empty string is passed to the loader, which uses the
        // given placeholder resource.
        String logoUrl = SpUtils.getDefault().prefs.getString("CHANNEL_ICON_URL", "");
        AppUtils.loadImage(activity, mIvLogo, logoUrl, 2131165319);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshHomeData();
        }
        mSettingMenuTool = new SettingMenuTool(getActivity());
        mSettingMenuTool.clear(false);
        loadAppList();
    }

    @Override
    public void initData() {
        // Scroll state is tracked only in edit mode. Outside it, isScrolling keeps its last value
        // until exitEditMode clears it.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (isEditMode) {
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            }
        });

        // Shows a scroll arrow on each side only when more items lie beyond that edge.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When position 0 is fully visible, the left arrow hides. Any other result shows
                // it, including NO_POSITION (-1), which means no item is fully visible. The
                // animation is loaded once and restarted on every scroll callback.
                if (((LinearLayoutManager) mRv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                    mIvLeft.clearAnimation();
                    mIvLeft.setVisibility(View.INVISIBLE);
                } else {
                    if (mLeftAnimation == null) {
                        mLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_arrow_left);
                    }
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvLeft.startAnimation(mLeftAnimation);
                }

                // With 8 items, the right arrow hides once position 7 is fully visible. With an
                // empty adapter, itemCount - 1 is -1, which equals NO_POSITION, so the arrow also
                // hides.
                if (((LinearLayoutManager) mRv.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mIvRight.clearAnimation();
                    mIvRight.setVisibility(View.INVISIBLE);
                } else {
                    if (mRightAnimation == null) {
                        mRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_arrow_right);
                    }
                    mIvRight.setVisibility(View.VISIBLE);
                    mIvRight.startAnimation(mRightAnimation);
                }
            }
        });
        // The adapter gets the fragment through this callback's fragment field.
        mAdapter.appListCallback = new AppItemCallback() {
        };
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        UserSession.UserSessionHolder.INSTANCE.addListener(this);

        // The saved background is applied only when the old URL and the save path are both stored
        // and the file exists. Otherwise the layout's own background stays.
        if (!TextUtils.isEmpty(SpUtils.getDefault().prefs.getString("BG_ROOT_URL_OLD", ""))) {
            String path = SpUtils.getDefault().prefs.getString("BG_SAVE_PATH_OLD", "");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                TraceLog.logInfo("path:" + path);
                if (file.exists()) {
                    Bitmap bitmap = AppUtils.decodeBitmap(getActivity(), path);
                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                    mRoot.setBackground(bd);
                }
            }
        }

        // With coin info, the small task layout is hidden. Without coin info, it shows only when
        // the logo is ready.
        BelsaVikManager coinManager = BelsaVikManager.SingletonHolder.instance;
        coinManager.addListener(this);
        boolean isLogoReady = coinManager.logoReady;
        if (coinManager.hasCoinInfo()) {
            mLayoutTaskSmall.setVisibility(View.GONE);
        } else {
            mLayoutTaskSmall.setVisibility(isLogoReady ? View.VISIBLE : View.GONE);
        }

        BelsaVikInfo coinInfo = coinManager.coinInfo;
        // The coin group shows when either the logo is ready or coin info exists, and is hidden
        // only when both are missing.
        mCoinGroup.setVisibility(isLogoReady || coinInfo != null ? View.VISIBLE : View.GONE);

        if (coinInfo != null) {
            AppUtils.loadImage(getActivity(), mIvCoinLogo, coinInfo.coinImage);
            mTvCoin.setText(String.valueOf(coinManager.progress));
        } else if (isLogoReady) {
            // The ObservableInt listener is added only in this branch, where there is no coin info
            // and the logo is ready. onDestroy removes it in every case.
            ObservableInt.ObservableIntHolder.INSTANCE.addListener(this);
            AppUtils.loadImage(getActivity(), mIvCoinLogo, 2131165386);
        }
        // This runs after the coin-info branch, so when the counter can be shown, the progress
        // text set above is replaced by the login-based value.
        if (BelsaVikManager.SingletonHolder.instance.canShow()) {
            if (UserSession.UserSessionHolder.INSTANCE.updateLoggedIn()) {
                mTvCoin.setText(ObservableInt.ObservableIntHolder.INSTANCE.getValueString());
            } else {
                mTvCoin.setText(2131558596);
            }
        }
        updateWifiIcon(AppUtils.networkIconState(getActivity()));

        int extra = ObservableInt.ObservableIntHolder.INSTANCE.extra;
        mTaskTip.setVisibility(extra > 0 ? View.VISIBLE : View.GONE);

        // The adapter starts empty and gets data later from loadAppList. List and top bar focus
        // stay blocked until dismissAds.
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.addItemDecoration(new HorizontalSpaceDecoration(AppUtils.dp2px(getActivity(), 50.0F)));

        ArrayList<AppData> dataList = new ArrayList<>();
        mAdapter = new MiningAppListAdapter(dataList);
        mRv.setAdapter(mAdapter);
        blockListFocus(true);

    }

    @Override
    public int getLayoutId() {
        return 2131427399;
    }

    /**
     * Package events arriving before the list has loaded are ignored, because the early return
     * triggers on an empty adapter list.
     */
    @Override
    public void onPackageChanged(int resultCode, String packageName) {
        List<AppData> dataList = mAdapter.getData();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        switch (resultCode) {
            // Code 1537 adds the package's launcher entries, code 1538 refreshes the existing
            // entries and code 1539 removes them.
            case 1537:
                addPackageApp(packageName);
                break;
            case 1538:
                // Matching entries take the queried launcher entries in order. For example, two
                // entries for the package and one query result: the first entry is updated and the
                // second keeps its old name, icon and activity. The list is saved even when
                // nothing matched.
                List<AppData> appList = queryLauncherApps(packageName);
                int count = 0;
                int i = 0;
                while (i < dataList.size()) {
                    AppData appData = dataList.get(i);
                    if (packageName.equals(appData.packageName)) {
                        if (count < appList.size()) {
                            AppData app = appList.get(count++);
                            appData.appName = app.appName;
                            appData.appDrawableIcon = app.appDrawableIcon;
                            appData.launcherActivityName = app.launcherActivityName;
                            Drawable appIcon = AppPackageUtils.getAppIcon(App.getInstance2(), appData.packageName);
                            if (appIcon != null) {
                                appData.appDrawableIcon = appIcon;
                            }
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    i++;
                }
                DbTasks.saveAppList(dataList);
                break;
            case 1539:
                removeAppPackage(packageName);
                break;
        }
    }

    /**
     * Works on a copy and gives it to the adapter, removing only the first entry with the package.
     * The tip dialog and the database delete happen even if no entry matched.
     */
    @Override
    public void onLockSuccess(AppData appData) {
        List<AppData> dataList = mAdapter.getData();
        List<AppData> temp = new ArrayList<>();
        temp.addAll(dataList);
        for (Iterator<AppData> iterator = temp.iterator(); iterator.hasNext(); ) {
            AppData data = iterator.next();
            if (data.packageName.equals(appData.packageName)) {
                iterator.remove();
                mAdapter.setList(temp);
                break;
            }
        }
        showTipDialog(mRoot, 2131558674, 2131558664, false, null);
        DbTasks.deleteLike(appData.packageName);
    }

    /**
     * Appends to the adapter's own list in place, so notifying the last index is enough for the
     * new row.
     */
    @Override
    public void onUnlockSuccess(AppData appData) {
        List<AppData> dataList = mAdapter.getData();
        dataList.add(appData);
        mAdapter.notifyItemInserted(dataList.size() - 1);
        DbTasks.saveAppList(mAdapter.getData());
    }

    /**
     * Four network states each map to an icon. Any other value leaves the current image unchanged.
     */
    private void updateWifiIcon(int currentState) {
        if (mIvWifi == null) {
            return;
        }
        switch (currentState) {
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
        }
    }

    /**
     * getChildAt(0) is the first laid-out child, which is not adapter position 0 once the list has
     * scrolled. Nothing happens while the list already holds focus or has no children.
     */
    public void focusFirstChild() {
        if (mRv != null && !mRv.hasFocus()) {
            View child = mRv.getChildAt(0);
            if (child != null) {
                focusView(child);
            }
        }
    }

    /**
     * Every delayed UI step goes through this handler: ad start (513), countdown ticks (44), timed
     * ad end (45), the swap lock release (519) and the edit tip show (517) and hide (518).
     */
    public Handler mHandler = new Host() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 513:
                    // Resolves the main activity's presenter before the home ads are shown
                    if (getActivity() instanceof MainActivity) {
                        BasePresenter presenter = ((MainActivity) getActivity()).presenter;
                        if (presenter != null) {
                            HomePresenter homePresenter = (HomePresenter) presenter;
                            Objects.requireNonNull(AdsUploadState.InstanceHolder.INSTANCE);
                        }
                    }
                    // The home ad is shown only when the main activity has no boot ad fragment.
                    if (((MainActivity) getActivity()).bootAdsFragment == null) {
                        showHomeAds();
                    }
                    break;
                // Starting at 5, the first tick displays 4 s, then 3, 2, 1 and 0 s one second
                // apart. The next tick finds zero, shows the skip text, gives it focus and a click
                // listener, and stops posting.
                case 44: {
                    long seconds = countdownSeconds;
                    if (seconds <= 0L) {
                        mTvCountdown.setText(2131558648);
                        mTvCountdown.setFocusable(true);
                        mTvCountdown.requestFocus();
                        mTvCountdown.setOnClickListener(new MiningAdsSkipClickListener(this));
                        return;
                    }
                    countdownSeconds = seconds - 1L;
                    mTvCountdown.setText(String.format("%d s", countdownSeconds));
                    // The handler is the tick's token, so dismissAds can remove it.
                    mHandler.postAtTime(new MiningMessageRunnable(this), this,
                            SystemClock.uptimeMillis() + 1000L);
                    break;
                }
                // Sent once for image ads after their duration, so the ad ends as if the content
                // ran to completion.
                case 45:
                    dismissAds(true);
                    break;
                case 519:
                    isAnimating = false;
                    break;
                // Shows the tip only if it is currently gone, so repeated requests do not restart
                // it. arg1 of 2 selects the add wording.
                case 517:
                    if (mTvEditTip.getVisibility() == View.GONE) {
                        showEditTip(true, msg.arg1 == 2);
                    }
                    break;
                case 518:
                    showEditTip(false, false);
                    break;
            }
        }
    };

    /** The fragment's handler; MiningAdsSkipClickListener and MiningMessageRunnable reach the fragment through it. */
    public class Host extends Handler {
        public final MiningHomeFragment fragment = MiningHomeFragment.this;
    }

    /**
     * Assumes a list child has focus, because its adapter position indexes the adapter directly.
     * If that item is in editing state, only its row is rebound. Otherwise every
     * flag is cleared and the whole list is rebound.
     */
    public void exitEditMode() {
        // Does nothing outside edit mode, so the up and back keys may call it at any time.
        if (!isEditMode) {
            return;
        }
        isEditMode = false;
        isScrolling = false;
        View curSelectedView = mRv.getFocusedChild();
        int curPosition = mRv.getChildAdapterPosition(curSelectedView);
        AppData data = (AppData) mAdapter.getItem(curPosition);
        if (data.isEditing) {
            data.isEditing = false;
            mAdapter.notifyItemRangeChanged(curPosition, 1);
        } else {
            List<AppData> dataList = mAdapter.getData();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isEditing = false;
            }
            mAdapter.notifyDataSetChanged();
        }
        // Saves the current order on every exit, which is where swaps made during editing reach
        // the database.
        DbTasks.saveAppList(mAdapter.getData());
    }

    /**
     * Returns true on every path. Presses are dropped when not editing, while scrolling or while a
     * previous swap is still locked.
     */
    private boolean swapFocusedItem(boolean isRight) {
        if (!isEditMode || isScrolling || isAnimating) {
            return true;
        }

        mRv.getItemAnimator().setChangeDuration(0L);
        View selected = mRv.getFocusedChild();
        int focusPosition = mRv.getChildAdapterPosition(selected);
        // Focus at position 3 moving right targets 4. Position 0 moving left gives -1, and the
        // last position moving right gives the list size. Both are out of range and rejected.
        int swapPosition = isRight ? focusPosition + 1 : focusPosition - 1;
        List<AppData> dataList = mAdapter.getData();
        int listSize = dataList.size();
        if (swapPosition < 0 || swapPosition > listSize - 1) {
            TraceLog.logError("has to the end");
            return true;
        }
        isAnimating = true;
        // A child index is the adapter position minus the first visible position. For example,
        // with position 2 first visible, position 5 is child 3.
        int firstVisible = ((LinearLayoutManager) mRv.getLayoutManager()).findFirstVisibleItemPosition();
        View fromChild = mRv.getChildAt(focusPosition - firstVisible);
        View toChild = mRv.getChildAt(swapPosition - firstVisible);
        String from = dataList.get(focusPosition).appName;
        String to = dataList.get(swapPosition).appName;
        if (fromChild == null) {
            TraceLog.logError("fromChild==null");
            isAnimating = false;
            return true;
        }

        // When the neighbour is not laid out, no swap happens. The focused item is only scrolled
        // to centre, so the next press can find the neighbour on screen.
        if (toChild == null) {
            TraceLog.logError("toChild==null");
            mRv.focusSearch(fromChild, isRight ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
            mRv.scrollToCenter(fromChild);
            isAnimating = false;
            return true;
        }

        // On API 21 and above, the moving item is raised so it passes over its neighbour.
        if (Build.VERSION.SDK_INT >= 21) {
            fromChild.setTranslationZ(1.2f);
        }

        // From left 400 and target left 600 (a right move) give spaceTo -200. The focused view
        // then slides +200 and the neighbour slides -200, trading places.
        int spaceTo = fromChild.getLeft() - toChild.getLeft();
        //启动移动动画
        ObjectAnimator selectAnimator = ObjectAnimator.ofFloat(fromChild, "translationX", 0f, -spaceTo);
        ObjectAnimator unSelectAnimator = ObjectAnimator.ofFloat(toChild, "translationX", 0f, spaceTo);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(selectAnimator, unSelectAnimator);
        set.setDuration(500L);
        // The data is swapped before the animation runs, so the list is already in its new order
        // when the rebind at the end shows it.
        Collections.swap(dataList, focusPosition, swapPosition);
        set.start();
        int fromPosition = focusPosition;
        int toPosition = swapPosition;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TraceLog.logWarning("");
                // The two swapped rows, from the lower position, are rebound. Focus then follows
                // the item to its new position.
                int changeStart = Math.min(fromPosition, toPosition);
                mAdapter.notifyItemRangeChanged(changeStart, 2);
                View focusedChild = ((LinearLayoutManager) mRv.getLayoutManager()).findViewByPosition(toPosition);
                focusView(focusedChild);
                // Keeps swaps locked for another 300 ms after the rebind.
                mHandler.sendEmptyMessageDelayed(519, 300L);
            }
        });
        return true;
    }

    /**
     * Skips the package if any entry for it is already listed. Otherwise it appends all its
     * launcher entries. With 10 items and 2 new entries, the inserted range starts at 10 and has a
     * count of 2.
     */
    private void addPackageApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        List<AppData> dataList = mAdapter.getData();
        for (AppData data : dataList) {
            if (packageName.equals(data.packageName)) {
                return;
            }
        }
        List<AppData> appList = queryLauncherApps(packageName);
        for (AppData appData : appList) {
            Drawable appIcon = AppPackageUtils.getAppIcon(App.getInstance2(), appData.packageName);
            if (appIcon != null) {
                appData.appDrawableIcon = appIcon;
            }
        }
        // Saving and refocusing happen only when the package has at least one launcher entry.
        if (appList.size() > 0) {
            dataList.addAll(appList);
            mAdapter.notifyItemRangeInserted(dataList.size() - appList.size(), appList.size());
            DbTasks.saveAppList(dataList);
            focusFirstChild();
        }
    }

    /**
     * Iterates a copy, so removals do not change the adapter's list mid-loop. Each matching entry
     * triggers setList and a save. No match changes nothing.
     */
    private void removeAppPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        List<AppData> dataList = mAdapter.getData();
        List<AppData> temp = new ArrayList<>();
        temp.addAll(dataList);
        for (Iterator<AppData> iterator = temp.iterator(); iterator.hasNext(); ) {
            AppData data = iterator.next();
            if (packageName.equals(data.packageName)) {
                iterator.remove();
                mAdapter.setList(temp);
                DbTasks.saveAppList(dataList);
            }
        }
    }

    /**
     * The view is made visible before either animation, so the fade-out has something to play on.
     * fillAfter holds the final alpha, and the view becomes gone only after the fade-out ends.
     */
    public void showEditTip(final boolean shown, boolean isAdd) {
        mTvEditTip.setVisibility(View.VISIBLE);
        if (shown) {
            mTvEditTip.setText(isAdd ? 2131558483 : 2131558484);
        }
        Animation animation = AnimationUtils.loadAnimation(App.getInstance2(), shown ? R.anim.home_fade_in : R.anim.home_fade_out);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!shown) {
                    mTvEditTip.setVisibility(View.GONE);
                }
            }
        });
        mTvEditTip.startAnimation(animation);
        // Each shown tip schedules its own hide 5 s later.
        if (shown) {
            mHandler.sendEmptyMessageDelayed(518, 5000L);
        }
    }

    /**
     * The ad is shown only once per reporting: dismissAds sets isReported, and later calls just
     * dismiss again. A toggle of 0 dismisses, 1 queries the stored type-2 ad and any other value
     * does nothing here.
     */
    private void showHomeAds() {
        AdsUploadState adsUploadState = AdsUploadState.InstanceHolder.INSTANCE;
        if (adsUploadState.isReported) {
            dismissAds(false);
            return;
        }
        int showState = SpUtils.getDefault().prefs.getInt("ADS_HOME_TOGGLE_STATE", 0);
        if (showState == 0) {
            TraceLog.logInfo("Old 广告为关闭状态");
            dismissAds(false);
        } else if (showState == 1) {
            AdsHolder observer = new AdsHolder() {
                @Override
                public void onNext(AdsEntity adsEntity) {
                    // A missing ad or an empty path clears the stored home ad token before
                    // dismissing.
                    if (adsEntity == null || TextUtils.isEmpty(adsEntity.savePath)) {
                        TraceLog.logInfo("本地查询主页广告为null");
                        SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
                        dismissAds(false);
                    } else {
                        isAdsBlocking = true;
                        String savePath = adsEntity.savePath;
                        File file = new File(savePath);
                        // A missing file also deletes the type-2 ad rows, so the next check does
                        // not find the stale entry again.
                        if (!file.exists()) {
                            TraceLog.logWarning("主页广告文件不存在-old");
                            SpUtils.getDefault().prefs.edit().putString("AD_TOKEN_HOME", "").apply();
                            DbTasks.deleteAdsByType(2);
                            dismissAds(false);
                        } else {
                            int sourceType = adsEntity.source_type;
                            switch (sourceType) {
                                // The image ad starts its first countdown tick at once and ends
                                // through message 45 after its duration. For example, a duration
                                // of 15 sends 45 after 15000 ms.
                                case 2:
                                    mContainerAds.setVisibility(View.VISIBLE);
                                    mAdsPlayView.play(AdsPlayView.MediaType.IMG, savePath);
                                    MiningHomeFragment.sendHandlerMessage(MiningHomeFragment.this, 44);
                                    mHandler.sendEmptyMessageDelayed(45, adsEntity.duration * 1000L);
                                    break;
                                case 1:
                                    // Video ads start a second later
                                    mHandler.postDelayed(new MiningAdsPlayRunnable(this, savePath), 1000L);
                                    break;
                                default:
                                    TraceLog.logWarning("Old 主页广告资源类型错误");
                                    dismissAds(false);
                                    // Returning here skips the top bar hiding and the upload event
                                    // set-up below.
                                    return;
                            }

                            // The top bar slides out and stays hidden until dismissAds. The upload
                            // event starts timing now, which for video is one second before
                            // playback is posted.
                            mTvCountdown.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_top_out_mining);
                            mContainerTop.startAnimation(animation);
                            mContainerTop.setVisibility(View.INVISIBLE);
                            AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
                            state.adsUploadEvent = new AdsUploadEvent(adsEntity.orderId, adsEntity.type, adsEntity.source_type);
                            state.adsUploadEvent.startTimeMills = System.currentTimeMillis();
                            state.adsUploadEvent.sourceDuration = adsEntity.duration;
                        }
                    }
                }
            };
            DbTasks.queryAdsByType(2, observer);
        }
    }

    /** The home-ad observer; MiningAdsPlayRunnable and MiningAdsPlayListener reach the fragment through it. */
    public abstract class AdsHolder extends SimpleObserver<AdsEntity> {
        public final MiningHomeFragment fragment = MiningHomeFragment.this;
    }

    /**
     * Removes pending ticks (44) and the countdown runnables posted with the handler as token.
     * Safe to call repeatedly, since each step checks visibility or null first.
     */
    public void dismissAds(boolean isContentClick) {
        isAdsBlocking = false;
        if (mHandler != null) {
            mHandler.removeMessages(44);
            mHandler.removeCallbacksAndMessages(mHandler);
        }
        if (mTvCountdown.getVisibility() != View.GONE) {
            mTvCountdown.setVisibility(View.GONE);
        }

        // After the fade-out, the player is released and mContainerAds becomes null. Later calls
        // then skip this block through the null check.
        if (mContainerAds != null && mContainerAds.getVisibility() != View.GONE) {
            if (mAdsPlayView != null) {
                mAdsPlayView.stopPlayback();
            }
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_fade_out);
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mContainerAds.setVisibility(View.GONE);
                    if (mAdsPlayView != null) {
                        mAdsPlayView.release();
                        mAdsPlayView = null;
                    }
                    mContainerAds.removeAllViews();
                    mContainerAds = null;
                }
            });
            mContainerAds.startAnimation(animation);
        }
        if (mContainerTop != null && mContainerTop.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_top_in);
            mContainerTop.startAnimation(animation);
            mContainerTop.setVisibility(View.VISIBLE);
        }
        isAdsBlocking = false;
        // Focus goes to the first list child, or to the list itself when no child is laid out yet.
        blockListFocus(false);
        View child = mRv.getChildAt(0);
        if (child != null) {
            child.requestFocus();
        } else {
            focusView(mRv);
        }
        AdsUploadState adsUploadState = AdsUploadState.InstanceHolder.INSTANCE;
        AdsUploadEvent adsUploadEvent = adsUploadState.adsUploadEvent;
        // Only a content-driven end records the watched time, capped at the source duration. For
        // example, ending at 7 s of a 15 s ad records 7, and ending at 20 s records 15. abs keeps
        // a backward clock change from giving a negative value.
        if (isContentClick && adsUploadEvent != null) {
            long contentDuration = Math.abs(System.currentTimeMillis() - adsUploadEvent.startTimeMills) / 1000L;
            adsUploadEvent.duration = Math.min(contentDuration, adsUploadEvent.sourceDuration);
        }
        // The ad counts as reported on every call. The event is posted with type 43 even when no
        // event was created.
        AdsUploadState.InstanceHolder.INSTANCE.isReported = true;
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(43, adsUploadEvent));
    }

    /**
     * Blocks or releases focus for the list and the top bar together, so during an ad neither can
     * take focus from the ad area.
     */
    private void blockListFocus(boolean block) {
        mLayoutList.setDescendantFocusability(block ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mContainerTop.setDescendantFocusability(block ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof BaseObservableData) {
            BaseObservableData observableData = (BaseObservableData) data;
            switch (observableData.getType()) {
                // A LocalData swap removes the new package's entries and then adds the old
                // package. Either step is skipped when its name is empty.
                case 773:
                    if (observableData.getData() instanceof LocalData) {
                        LocalData localData = (LocalData) observableData.getData();
                        if (!TextUtils.isEmpty(localData.pnNew)) {
                            removeAppPackage(localData.pnNew);
                        }
                        if (!TextUtils.isEmpty(localData.pnOld)) {
                            addPackageApp(localData.pnOld);
                        }
                    }
                    break;
                // Reloads the whole list and refreshes home data, going through the same retry
                // path as the first load.
                case 777:
                    loadAppList();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).refreshHomeData();
                    }
                    break;
            }
        }
    }

    /** The list adapter's callback; ItemClickListener and ItemLongClickListener reach the fragment through it. */
    public class AppItemCallback implements MiningAppListAdapter.AppListCallback {
        public final MiningHomeFragment fragment = MiningHomeFragment.this;
    }
}
