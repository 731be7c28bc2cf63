/*
 * Shows a slide-in menu panel with the clock, the date, the login state, a value text and an
 * optional coin block, and turns each menu click into an action before the panel closes. The
 * constructor stores menuTool and callback. onContentViewCreated sets visibility from menuTool and
 * BelsaVikManager, and registers with UserSession and ObservableInt when manager.canShow() is
 * true. applyWindowAttributes builds the date format and registers with TimeManager, and
 * onDialogShown attaches focus, key and hover listeners. The listener callbacks refresh text in
 * place, a close key starts the slide-out animation whose end calls dismiss(), and onDismiss
 * unregisters from the three sources before notifying callback.
 */
package com.lornevik.ui.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.R2;
import com.lornevik.data.SettingMenuTool;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.ui.app.App;
import com.lornevik.ui.login.LoginActivity;
import com.lornevik.ui.personal.UserInfoActivity;
import com.lornevik.ui.personal.task.center.TaskCenterActivity;
import com.lornevik.ui.third.BelsaVikDetailActivity;

import app.utils.AppUtils;
import app.utils.DataNotifier;
import app.utils.SpUtils;
import app.activity.AdsUploadState;
import app.activity.ObservableInt;
import app.activity.BelsaVikManager;
import app.activity.TimeManager;
import app.activity.UserSession;
import app.anim.AnimationEndListener;
import app.manage.ui.BlurBackgroundDialog;
import app.manage.ui.SettingMenuShowListener;
import app.lifecycle.DiskAutoShowObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The dialog is its own listener for focus, key, hover, clock, session and value events, so every
 * registration passes this and onDismiss removes that same instance.
 */
public class SettingDialog extends BlurBackgroundDialog implements
		View.OnFocusChangeListener, View.OnKeyListener, TimeManager.TimeListener,
		View.OnHoverListener, UserSession.UserSessionListener, ObservableInt.ObservableIntListener {

	/**
	 * Panel that animateContainer slides; once unbind has nulled it, no animation starts at all.
	 */
	@BindView(R2.id.container_content) public ConstraintLayout mContainerContent;

	/**
	 * Menu rows that each receive click, focus and key listeners; the visibility of several rows
	 * is decided in onContentViewCreated.
	 */
	@BindView(R2.id.menu_wifi)          public ConstraintLayout mMenuWifi;
	@BindView(R2.id.menu_setting)       public ConstraintLayout mMenuSetting;
	@BindView(R2.id.menu_clear)         public ConstraintLayout mMenuClear;
	@BindView(R2.id.menu_lock)          public ConstraintLayout mMenuLock;
	@BindView(R2.id.menu_file)          public ConstraintLayout mMenuFile;
	@BindView(R2.id.menu_switch_theme)  public ConstraintLayout mMenuSwitchTheme;
	@BindView(R2.id.menu_personal)      public ConstraintLayout mMenuPersonal;
	@BindView(R2.id.menu_task)          public ConstraintLayout mMenuTask;
	@BindView(R2.id.menu_switch_src)    public ConstraintLayout mMenuSwitchSource;
	@BindView(R2.id.menu_third_coin)    public ConstraintLayout mMenuBelsaVik;

	/**
	 * Filled by onTimeUpdated: the part after "/" goes to mTvClock, the part before it goes to
	 * mTvDate.
	 */
	@BindView(R2.id.tv_time)            public TextView mTvClock;
	@BindView(R2.id.tv_date)            public TextView mTvDate;
	/**
	 * Handed to the base class as backgroundView in onContentViewCreated.
	 */
	@BindView(R2.id.dialog_iv)			public ImageView mIvBg;

	/**
	 * Underlined in onContentViewCreated; clicking it opens LoginActivity, and DPAD_DOWN on it
	 * moves focus into the menu rather than closing the panel.
	 */
	@BindView(R2.id.tv_bind)            public TextView mTvBind;
	@BindView(R2.id.tv_bind_tip)        public TextView mTvBindTip;

	/**
	 * refreshLoginState shows this group and switches between its not-logged-in and logged-in
	 * children.
	 */
	@BindView(R2.id.layout_login)       public RelativeLayout mLayoutLogin;
	@BindView(R2.id.layout_not_login)   public ConstraintLayout mLayoutNotLogin;
	@BindView(R2.id.layout_logined)     public ConstraintLayout mLayoutLogined;
	@BindView(R2.id.iv_head)            public ImageView mIvHead;
	@BindView(R2.id.tv_user_name)       public TextView mTvUserName;
	@BindView(R2.id.tv_lgp)             public TextView mTvLGP;
	@BindView(R2.id.tv_task_coin)       public TextView mTvTaskCoin;

	@BindView(R2.id.task_tip)           public View mTaskTip;

	@BindView(R2.id.layout_task_coin)   public ConstraintLayout mLayoutTaskCoin;
	@BindView(R2.id.menu_container)     public LinearLayout mMenuContainer;
	@BindView(R2.id.layout_task)        public ConstraintLayout mLayoutTask;

	/**
	 * Coin block views, filled only when BelsaVikManager has a non-null coinInfo.
	 */
	@BindView(R2.id.tv_third_name)      public TextView mTvThirdName;
	@BindView(R2.id.iv_third_coin_logo) public ImageView mIvBelsaVikLogo;
	@BindView(R2.id.layout_third_coin)  public ConstraintLayout mLayoutBelsaVik;
	@BindView(R2.id.iv_third_coin)      public ImageView mIvBelsaVik;
	@BindView(R2.id.tv_third_coin)      public TextView mTvBelsaVik;

	/**
	 * Built in applyWindowAttributes, the same place that registers the time listener, so
	 * onTimeUpdated only runs once this field is set.
	 */
	public SimpleDateFormat dateFormat;
	/**
	 * May be null; every use checks it first.
	 */
	public MenuCallback callback = null;
	/**
	 * True from the start to the end of animateContainer's animation; onKey consumes key-down
	 * events while it is set.
	 */
	public boolean animating = false;

	/**
	 * Supplies the wifi and switch-source visibility flags, focus handling for menu rows and the
	 * actions behind several items.
	 */
	public SettingMenuTool menuTool;

	public SettingDialog(View source, SettingMenuTool menuTool,
	                     MenuCallback callback) {
		super(source);
		this.menuTool = menuTool;
		this.callback = callback;
	}

	/**
	 * Visibility is decided once here from menuTool and BelsaVikManager. The coin block runs
	 * last, so it overrides the login layout that refreshLoginState made visible.
	 */
	@Override
	public void onContentViewCreated(View contentView) {
		super.onContentViewCreated(contentView);
		requireDialog().setOnShowListener(new SettingMenuShowListener(this));
		mTvBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		backgroundView = mIvBg;
		// The 800 ms opening animation starts before any visibility below is set.
		animateContainer(true, 800);
		mMenuWifi.setVisibility(menuTool.isHasNetSettingConfig() ? View.VISIBLE : View.GONE);
		// logoReady controls both the task layout and the personal row; selectedLogoReady controls
		// only the theme-switch row.
		BelsaVikManager manager = BelsaVikManager.SingletonHolder.instance;
		mLayoutTask.setVisibility(manager.logoReady ? View.VISIBLE : View.GONE);
		mMenuPersonal.setVisibility(manager.logoReady ? View.VISIBLE : View.GONE);
		mMenuSwitchTheme.setVisibility(manager.selectedLogoReady ? View.VISIBLE : View.GONE);
		mMenuSwitchSource.setVisibility(menuTool.isCanSwitchSource() ? View.VISIBLE : View.GONE);
		// Listeners are added only in this branch, while onDismiss tries to remove them in every
		// case.
		if(manager.canShow()) {
			UserSession.UserSessionHolder.INSTANCE.addListener(this);
			ObservableInt.ObservableIntHolder.INSTANCE.addListener(this);
			refreshLgpText();
			refreshLoginState();
			Objects.requireNonNull(AdsUploadState.InstanceHolder.INSTANCE);
		}
		BelsaVikManager coinManager = BelsaVikManager.SingletonHolder.instance;
		BelsaVikInfo coinInfo = coinManager.coinInfo;
		// 没有coinInfo 则不显示相关布局
		mMenuBelsaVik.setVisibility(coinInfo != null ? View.VISIBLE : View.GONE);
		mLayoutBelsaVik.setVisibility(coinInfo != null ? View.VISIBLE : View.GONE);
		if(coinInfo != null) {
			mLayoutLogin.setVisibility(View.GONE);
			AppUtils.loadImage(getContext(), mIvBelsaVik, coinInfo.coinImage);
			mTvBelsaVik.setText(String.valueOf(coinManager.progress));
			mTvThirdName.setText(coinInfo.coinName);
			// A StateListDrawable uses the first entry that matches. The normal entry requires the
			// view to be neither selected nor hovered, and the selected image serves both states.
			// An entry whose path is empty is skipped; for example, with no normal path the logo
			// shows no image while the view is neither selected nor hovered.
			StateListDrawable drawable = new StateListDrawable();
			String local = coinManager.getLocalLogoPath(true);
			if(!TextUtils.isEmpty(local)) {
				Drawable normal = Drawable.createFromPath(local);
				drawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_hovered}, normal);
			}
			String selected = coinManager.getLocalLogoPath(false);
			if(!TextUtils.isEmpty(selected)) {
				Drawable drawableSelected = Drawable.createFromPath(selected);
				drawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
				drawable.addState(new int[]{android.R.attr.state_hovered}, drawableSelected);
			}
			mIvBelsaVikLogo.setImageDrawable(drawable);
		}
	}

	/**
	 * Always makes mLayoutLogin visible, so a call from onLoginStateChanged shows it again even
	 * after the coin block hid it. An empty or null user name selects the not-logged-in layout;
	 * otherwise the nickname and avatar are loaded.
	 */
	public final void refreshLoginState() {
		mLayoutLogin.setVisibility(View.VISIBLE);
		UserSession session = UserSession.UserSessionHolder.INSTANCE;
		if(TextUtils.isEmpty(session.getUserName())) {
			mLayoutNotLogin.setVisibility(View.VISIBLE);
			mLayoutLogined.setVisibility(View.GONE);
		} else {
			String nickName = session.getNickName();
			String headPortrait = session.getHeadPortrait();
			mTvUserName.setText(nickName);
			AppUtils.loadImage(getContext(),mIvHead, headPortrait, R.drawable.authorization_wi_fi_mine_lnv);
			mLayoutNotLogin.setVisibility(View.GONE);
			mLayoutLogined.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null-safe; gives a view this dialog's focus and key handling.
	 */
	public final void bindFocusListeners(View view) {
		if(view != null) {
			view.setOnFocusChangeListener(this);
			view.setOnKeyListener(this);
		}
	}

	/**
	 * Inserts ObservableInt's current value string into the R.string.menu_lgp format.
	 */
	public final void refreshLgpText() {
		String str = String.format(getString(R.string.menu_lgp),
				ObservableInt.ObservableIntHolder.INSTANCE.getValueString());
		mTvLGP.setText(str);
	}

	/**
	 * Marks the view hovered as soon as it is bound, before any pointer arrives.
	 */
	public final void bindHoverListener(View view) {
		if(view == null) {
			return;
		}
		view.setHovered(true);
		view.setOnHoverListener(this);
	}

	/**
	 * show=true slides in with overshoot; show=false slides out linearly and then calls dismiss()
	 * when the animation ends.
	 */
	public final void animateContainer(final boolean show, long duration) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				show ? R.anim.slide_right_in2 : R.anim.slide_right_out);
		animation.setInterpolator(show ? new OvershootInterpolator() : new LinearInterpolator());
		// This duration replaces whatever duration the animation resource declares: 800 ms on
		// open, 500 ms on close.
		animation.setDuration(duration);
		animation.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				// Only the closing animation ends in dismiss(); the opening one just clears
				// animating.
				if(!show) {
					dismiss();
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
			}
		});
		// When the container is null, no animation runs and its end listener never fires, so a
		// closing call does not dismiss.
		if(mContainerContent != null) {
			mContainerContent.startAnimation(animation);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The panel does not survive a pause; it is dismissed at once, without the slide-out.
		dismiss();
	}

	@Override
	public void onValueReset(int value) {
		Objects.requireNonNull(AdsUploadState.InstanceHolder.INSTANCE);
	}

	@Override
	public void onValueChanged(int value) {
		refreshLgpText();
	}

	@Override
	public void onTimeUpdated(Date currentTime) {
		String text = dateFormat.format(currentTime);
		String[] items = text.split("/");
		mTvClock.setText(items[1]);
		mTvDate.setText(items[0]);
	}

	@Override
	public void onLoginStateChanged(boolean loggedIn) {
		refreshLoginState();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		UserSession session = UserSession.UserSessionHolder.INSTANCE;
		List<UserSession.UserSessionListener> sessionListeners = session.listeners;
		if(sessionListeners != null && sessionListeners.contains(this)) {
			session.listeners.remove(this);
		}
		ObservableInt.ObservableIntHolder.INSTANCE.removeListener(this);
		TimeManager timeManager = TimeManager.TimeManagerHolder.INSTANCE;
		List<TimeManager.TimeListener> timeListeners = timeManager.listeners;
		if(timeListeners != null && timeListeners.contains(this)) {
			timeManager.listeners.remove(this);
		}
		if(callback != null) {
			callback.onDismiss();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The bind link only recolors its tip text; focus changes on every other view go to
		// menuTool.
		if(view.getId() == R.id.tv_bind) {
			if(mTvBindTip != null) {
				mTvBindTip.setTextColor(getResources().getColor(hasFocus ? R.color.colorFocus : R.color.menu_bind_tip));
			}
			return;
		}
		menuTool.onSettingMenuFocusChange(view, hasFocus);
	}

	@Override
	public boolean onHover(View view, MotionEvent event) {
		if(view == null) {
			return false;
		}
		// A hover enter moves focus to the view and consumes the event; every other hover action
		// is passed on.
		if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
			focusView(view);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only key-down is handled; key-up events return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (animating) {
				return true;
			}
			// These listeners sit on every menu row, so DPAD_DOWN or BACK on any row closes the
			// panel, except DPAD_DOWN on the bind link.
			if (keyCode ==  KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (mTvBind != null && mTvBind.hasFocus()) {
						// Moves focus to wifi if visible, otherwise to setting; the event is
						// consumed even when neither row is visible.
						if(mMenuWifi.getVisibility() == View.VISIBLE) {
							focusView(mMenuWifi);
						} else if(mMenuSetting.getVisibility() == View.VISIBLE) {
							focusView(mMenuSetting);
						}
						return true;
					}
				}
				// Starts the 500 ms slide-out; the dialog is dismissed when the animation ends.
				animateContainer(false, 500);
				return true;
			}
		}
		return false;
	}

	@OnClick({R2.id.menu_wifi, R2.id.menu_setting, R2.id.menu_third_coin,
			R2.id.menu_clear, R2.id.menu_lock, R2.id.menu_file, R2.id.menu_switch_theme,
			R2.id.menu_personal, R2.id.menu_switch_src, R2.id.menu_task, R2.id.tv_bind})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R2.id.menu_clear:
				if(callback != null) {
					callback.onClear();
				}
				break;
			case R2.id.tv_bind:
				LoginActivity.start(App.getInstance2());
				break;
			case R2.id.menu_task:
				UserSession mUserSession = UserSession.UserSessionHolder.INSTANCE;
				// An empty user id opens login and returns before dismiss(); every other
				// branch reaches it.
				if(TextUtils.isEmpty(mUserSession.getUserId())) {
					LoginActivity.start(App.getInstance2());
					return;
				}
				TaskCenterActivity.start(App.getInstance2());
				break;
			case R2.id.menu_setting:
				menuTool.openSetting();
				break;
			case R2.id.menu_wifi:
				menuTool.openWifiSetting();
				break;
			case R2.id.menu_third_coin: {
				Context context = App.getInstance2();
				Intent intent = new Intent(context, BelsaVikDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}
			case R2.id.menu_lock:
				// contentView2 comes from the base class.
				menuTool.goToLockListPage(contentView2);
				break;
			case R2.id.menu_personal: {
				Context context = App.getInstance2();
				Intent intent = new Intent(context, UserInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}
			case R2.id.menu_file:
				DiskAutoShowObserver.ObserverHolder.INSTANCE.openFileHome();
				break;
			case R2.id.menu_switch_theme:
				// Toggles the stored mode: 0 becomes 1, and any other value, such as 1 or 2,
				// becomes 0.
				int uiModel = SpUtils.getDefault().prefs.getInt("UI_MODEL", 0);
				switch (uiModel) {
				case 0:
					uiModel = 1;
					break;
				default:
					uiModel = 0;
					break;
				}
				// apply() writes asynchronously; observers receive the new value through
				// DataNotifier, tagged 516.
				SpUtils.getDefault().prefs.edit().putInt("UI_MODEL", uiModel).apply();
				DataNotifier.InstanceHolder.INSTANCE
						.notifyData(new BaseObservableData<>(516, Integer.valueOf(uiModel)));
				break;
			case R2.id.menu_switch_src:
				// A false return toasts R.string.switch_source_no.
				if(!menuTool.openSwitchSourcePage(App.getInstance2())) {
					// The toast uses the base class's activity field, while the page is opened
					// with App.getInstance2().
					AppUtils.toast(activity, R.string.switch_source_no);
				}
				break;
			default:
				break;
		}
		dismiss();
	}

	@Override
	public void applyWindowAttributes() {
		super.applyWindowAttributes();
		// The "\n" inside the pattern appears as a real line break in the output, and the "/"
		// marks where onTimeUpdated splits the text.
		dateFormat = new SimpleDateFormat("MMMM dd \nEEEE/HH:mm");
		TimeManager.TimeManagerHolder.INSTANCE.addListener(this);
	}

	@Override
	public void onDialogShown() {
		bindFocusListeners(mMenuWifi);
		bindFocusListeners(mMenuSetting);
		bindFocusListeners(mMenuClear);
		bindFocusListeners(mMenuLock);
		bindFocusListeners(mMenuFile);
		bindFocusListeners(mMenuSwitchTheme);
		bindFocusListeners(mMenuPersonal);
		bindFocusListeners(mMenuTask);
		bindFocusListeners(mMenuSwitchSource);
		bindFocusListeners(mMenuBelsaVik);
		bindFocusListeners(mTvBind);
		bindHoverListener(mMenuWifi);
		bindHoverListener(mMenuSetting);
		bindHoverListener(mMenuClear);
		bindHoverListener(mMenuLock);
		bindHoverListener(mMenuFile);
		bindHoverListener(mMenuSwitchTheme);
		bindHoverListener(mMenuPersonal);
		bindHoverListener(mMenuSwitchSource);
		bindHoverListener(mMenuBelsaVik);
		bindHoverListener(mMenuTask);
	}

	@Override
	public void onHourTick() {
		TimeManager.TimeListener.super.onHourTick();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.menu_dialog;
	}

	/**
	 * onClear fires from the clear row; onDismiss fires from onDismiss after all listeners are
	 * removed.
	 */
	public interface MenuCallback {
		void onDismiss();
		void onClear();

	}
}
