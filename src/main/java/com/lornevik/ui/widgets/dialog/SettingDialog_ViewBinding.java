/*
 * Wires SettingDialog's public view fields to views found under a source view and sends clicks on
 * eleven of them to target.onViewClicked. The constructor looks up each view by id and casts it to
 * its field's type. For each clickable view it also keeps the view in a field of its own, so
 * unbind can detach the click listener later. unbind may run once: it nulls target first, then
 * every view field on the dialog, then clears and drops the eleven stored listeners.
 */
package com.lornevik.ui.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.R;

public class SettingDialog_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; a second unbind sees null and throws.
	 */
	public SettingDialog target;

	/**
	 * Kept only so unbind can clear the click listener on each clickable view.
	 */
	public View menuWifiView;
	public View menuSettingView;
	public View menuClearView;
	public View menuLockView;
	public View menuFileView;
	public View menuSwitchThemeView;
	public View menuPersonalView;
	public View menuTaskView;
	public View menuSwitchSourceView;
	public View menuBelsaVikView;
	public View bindView;

	/**
	 * Any missing id makes Butterknife's findRequiredView throw, and castView throws when a view
	 * has the wrong type, so the layout must contain every id below.
	 */
	public SettingDialog_ViewBinding(SettingDialog target, View source) {
		this.target = target;

		target.mContainerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContent'", ConstraintLayout.class);

		// The lookup is done untyped first because the same view is cast for the field and also
		// kept for unbind.
		View wifiView = Utils.findRequiredView(source, R.id.menu_wifi, "field 'mMenuWifi' and method 'onViewClicked'");
		target.mMenuWifi = Utils.castView(wifiView, R.id.menu_wifi, "field 'mMenuWifi'", ConstraintLayout.class);
		menuWifiView = wifiView;
		// Butterknife's debouncing listener drops repeat clicks that arrive before its reset, so a
		// double press calls onViewClicked once.
		wifiView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View settingView = Utils.findRequiredView(source, R.id.menu_setting, "field 'mMenuSetting' and method 'onViewClicked'");
		target.mMenuSetting = Utils.castView(settingView, R.id.menu_setting, "field 'mMenuSetting'", ConstraintLayout.class);
		menuSettingView = settingView;
		settingView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View clearView = Utils.findRequiredView(source, R.id.menu_clear, "field 'mMenuClear' and method 'onViewClicked'");
		target.mMenuClear = Utils.castView(clearView, R.id.menu_clear, "field 'mMenuClear'", ConstraintLayout.class);
		menuClearView = clearView;
		clearView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View lockView = Utils.findRequiredView(source, R.id.menu_lock, "field 'mMenuLock' and method 'onViewClicked'");
		target.mMenuLock = Utils.castView(lockView, R.id.menu_lock, "field 'mMenuLock'", ConstraintLayout.class);
		menuLockView = lockView;
		lockView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View fileView = Utils.findRequiredView(source, R.id.menu_file, "field 'mMenuFile' and method 'onViewClicked'");
		target.mMenuFile = Utils.castView(fileView, R.id.menu_file, "field 'mMenuFile'", ConstraintLayout.class);
		menuFileView = fileView;
		fileView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View switchThemeView = Utils.findRequiredView(source, R.id.menu_switch_theme, "field 'mMenuSwitchTheme' and method 'onViewClicked'");
		target.mMenuSwitchTheme = Utils.castView(switchThemeView, R.id.menu_switch_theme, "field 'mMenuSwitchTheme'", ConstraintLayout.class);
		menuSwitchThemeView = switchThemeView;
		switchThemeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View personalView = Utils.findRequiredView(source, R.id.menu_personal, "field 'mMenuPersonal' and method 'onViewClicked'");
		target.mMenuPersonal = Utils.castView(personalView, R.id.menu_personal, "field 'mMenuPersonal'", ConstraintLayout.class);
		menuPersonalView = personalView;
		personalView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View taskView = Utils.findRequiredView(source, R.id.menu_task, "field 'mMenuTask' and method 'onViewClicked'");
		target.mMenuTask = Utils.castView(taskView, R.id.menu_task, "field 'mMenuTask'", ConstraintLayout.class);
		menuTaskView = taskView;
		taskView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View switchSourceView = Utils.findRequiredView(source, R.id.menu_switch_src, "field 'mMenuSwitchSource' and method 'onViewClicked'");
		target.mMenuSwitchSource = Utils.castView(switchSourceView, R.id.menu_switch_src, "field 'mMenuSwitchSource'", ConstraintLayout.class);
		menuSwitchSourceView = switchSourceView;
		switchSourceView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Bound to menu_third_coin; the field name differs from the id.
		View belsaVikView = Utils.findRequiredView(source, R.id.menu_third_coin, "field 'mMenuBelsaVik' and method 'onViewClicked'");
		target.mMenuBelsaVik = Utils.castView(belsaVikView, R.id.menu_third_coin, "field 'mMenuBelsaVik'", ConstraintLayout.class);
		menuBelsaVikView = belsaVikView;
		belsaVikView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		// These views need no listeners, so they are only found, cast and assigned.
		target.mTvClock = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvClock'", TextView.class);
		target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
		target.mIvBg = Utils.findRequiredViewAsType(source, R.id.dialog_iv, "field 'mIvBg'", ImageView.class);
		// The bind link is the only clickable view here that is not a menu row; it shares
		// onViewClicked with the rows.
		View bindTextView = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
		target.mTvBind = Utils.castView(bindTextView, R.id.tv_bind, "field 'mTvBind'", TextView.class);
		bindView = bindTextView;
		bindTextView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTvBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'mTvBindTip'", TextView.class);
		target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", RelativeLayout.class);
		target.mLayoutNotLogin = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'mLayoutNotLogin'", ConstraintLayout.class);
		target.mLayoutLogined = Utils.findRequiredViewAsType(source, R.id.layout_logined, "field 'mLayoutLogined'", ConstraintLayout.class);
		target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
		target.mTvLGP = Utils.findRequiredViewAsType(source, R.id.tv_lgp, "field 'mTvLGP'", TextView.class);
		target.mTvTaskCoin = Utils.findRequiredViewAsType(source, R.id.tv_task_coin, "field 'mTvTaskCoin'", TextView.class);
		// Left as a plain View, because the mTaskTip field has that type.
		target.mTaskTip = Utils.findRequiredView(source, R.id.task_tip, "field 'mTaskTip'");
		target.mLayoutTaskCoin = Utils.findRequiredViewAsType(source, R.id.layout_task_coin, "field 'mLayoutTaskCoin'", ConstraintLayout.class);
		target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", LinearLayout.class);
		target.mLayoutTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'mLayoutTask'", ConstraintLayout.class);

		// The coin block views are required by the layout even when the dialog hides them.
		target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvThirdName'", TextView.class);
		target.mIvBelsaVikLogo = Utils.findRequiredViewAsType(source, R.id.iv_third_coin_logo, "field 'mIvBelsaVikLogo'", ImageView.class);
		target.mLayoutBelsaVik = Utils.findRequiredViewAsType(source, R.id.layout_third_coin, "field 'mLayoutBelsaVik'", ConstraintLayout.class);
		target.mIvBelsaVik = Utils.findRequiredViewAsType(source, R.id.iv_third_coin, "field 'mIvBelsaVik'", ImageView.class);
		target.mTvBelsaVik = Utils.findRequiredViewAsType(source, R.id.tv_third_coin, "field 'mTvBelsaVik'", TextView.class);
	}

	@Override
	public void unbind() {
		// Reads target into a local so the field can be nulled before the dialog's fields are
		// cleared.
		SettingDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// After this, view-touching code on the dialog must handle null fields, as
		// animateContainer does for mContainerContent.
		target.mContainerContent = null;
		target.mMenuWifi = null;
		target.mMenuSetting = null;
		target.mMenuClear = null;
		target.mMenuLock = null;
		target.mMenuFile = null;
		target.mMenuSwitchTheme = null;
		target.mMenuPersonal = null;
		target.mMenuTask = null;
		target.mMenuSwitchSource = null;
		target.mMenuBelsaVik = null;
		target.mTvClock = null;
		target.mTvDate = null;
		target.mIvBg = null;
		target.mTvBind = null;
		target.mTvBindTip = null;
		target.mLayoutLogin = null;
		target.mLayoutNotLogin = null;
		target.mLayoutLogined = null;
		target.mIvHead = null;
		target.mTvUserName = null;
		target.mTvLGP = null;
		target.mTvTaskCoin = null;
		target.mTaskTip = null;
		target.mLayoutTaskCoin = null;
		target.mMenuContainer = null;
		target.mLayoutTask = null;
		target.mTvThirdName = null;
		target.mIvBelsaVikLogo = null;
		target.mLayoutBelsaVik = null;
		target.mIvBelsaVik = null;
		target.mTvBelsaVik = null;

		// Each stored view drops its listener, so a late click cannot reach the dialog after
		// unbind.
		menuWifiView.setOnClickListener(null);
		menuWifiView = null;
		menuSettingView.setOnClickListener(null);
		menuSettingView = null;
		menuClearView.setOnClickListener(null);
		menuClearView = null;
		menuLockView.setOnClickListener(null);
		menuLockView = null;
		menuFileView.setOnClickListener(null);
		menuFileView = null;
		menuSwitchThemeView.setOnClickListener(null);
		menuSwitchThemeView = null;
		menuPersonalView.setOnClickListener(null);
		menuPersonalView = null;
		menuTaskView.setOnClickListener(null);
		menuTaskView = null;
		menuSwitchSourceView.setOnClickListener(null);
		menuSwitchSourceView = null;
		menuBelsaVikView.setOnClickListener(null);
		menuBelsaVikView = null;
		bindView.setOnClickListener(null);
		bindView = null;
	}
}
