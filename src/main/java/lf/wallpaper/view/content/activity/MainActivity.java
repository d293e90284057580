/*
 * Builds the main tabbed screen: one local-wallpaper tab and three WPNetStateActivity tabs, a
 * sliding operation panel, a floating search view and handling of update broadcasts.
 * MainUpdateReceiver, registered in onCreate and unregistered in onDestroy, reads and writes the
 * package-visible fields paused, fromClass, notification, notificationManager and exitDialog. A
 * launch whose "comFromClass" extra is "welcome_activity" gets extra behaviour: an old-version
 * check, either ContentPicker or WallpaperManager.init at start, an exit-confirm dialog on back
 * and a MarketRegistry cache clear on destroy. The floating search view is attached in onResume
 * and detached in onPause.
 */
package lf.wallpaper.view.content.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.spread.view.MarketRegistry;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.SlidingPanel;
import com.fentalix.view.tools.SlidingPanelListener;
import com.fentalix.view.tools.view.TwoButtonDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import lf.wallpaper.view.content.picker.ContentPicker;
import lf.wallpaper.view.content.tools.ImageAnimations;
import lf.wallpaper.view.content.view.DialogHelper;

public class MainActivity extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener, SlidingPanelListener {

	private ImageView iconImage;
	private TextView titleText;
	private ImageView turnButton;
	private TabHost tabHost;
	private View showLayout;
	private View operationLayout;
	private SlidingPanel panelSlider;
	/**
	 * These fields are package-visible because MainUpdateReceiver reads and updates them.
	 */
	Notification notification;
	NotificationManager notificationManager = null;
	TwoButtonDialog exitDialog;
	String fromClass;
	private WindowManager windowManager;
	private View floatView;
	private WindowManager.LayoutParams floatParams;

	/**
	 * panelOpen mirrors the panel state reported through onPanelOpened and onPanelClosed; the back
	 * key closes the panel while it is true instead of leaving.
	 */
	private boolean panelOpen = false;
	boolean paused = false;
	/**
	 * Starts at -1 and, on each back press of a welcome launch, advances through the "30" entries
	 * to choose the entrance view shown in the exit dialog.
	 */
	private int entryIndex = -1;

	private BroadcastReceiver updateReceiver = new MainUpdateReceiver(this);

	/**
	 * Each tab gets the middle background and the unselected text colour color_text_11; onCreate
	 * later swaps the backgrounds of the first and last tabs and highlights the selected one.
	 */
	private void addTab(String tag, Intent intent) {
		TabHost.TabSpec tabSpec;
		View tabView;
		TextView indicatorText;
		tabSpec = tabHost.newTabSpec(tag);
		tabView = LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this, "tab_indicator"), null);
		tabView.setBackgroundResource(ResourceUtil.getDrawable(this, "button_2_middle_bg"));
		indicatorText = (TextView) tabView.findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
		indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_11")));
		indicatorText.setText(tag);
		tabHost.addTab(tabSpec.setIndicator(tabView).setContent(intent));
	}

	/**
	 * Every resource tab hosts WPNetStateActivity; the tabs differ only in the "com.resource.type"
	 * extra passed to it.
	 */
	private void addResourceTab(String type, String titleKey) {
		Intent intent = new Intent(this, WPNetStateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("com.resource.type", type);
		intent.putExtras(bundle);
		addTab(getResources().getString(ResourceUtil.getString(this, titleKey)), intent);
	}

	/**
	 * Posts notification id 10 showing "0%"; MainUpdateReceiver updates the same id with progress
	 * and cancels it, and skips progress updates while notification is still null.
	 * notificationManager is set in onCreate, so this must run after it.
	 */
	public void initNotification() {
		notification = new Notification(ResourceUtil.getDrawable(this, "icon"), "开始下载", System.currentTimeMillis());
		notification.flags = Notification.FLAG_INSISTENT;
		notification.contentView = new RemoteViews(getApplication().getPackageName(), ResourceUtil.getLayout(this, "layout_notification"));
		notification.contentView.setTextViewText(ResourceUtil.getId(this, "nofification_text_download"), "0%");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(""), 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(10, notification);
	}

	@Override
	public void onClick(View v) {
		// The icon and the title both open AboutProject; the turn button slides the operation
		// panel open or shut.
		if (v == iconImage || v == titleText) {
			Intent intent = new Intent();
			intent.setClass(this, AboutProject.class);
			startActivity(intent);
		} else if (turnButton == v) {
			panelSlider.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WallpaperManager.getInstance(this).restoreState(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_main"));

		// 获取系统通知管理
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 版本更新相关的广播
		IntentFilter updateIntentFilter = new IntentFilter();
		// 没有更新
		updateIntentFilter.addAction("l_wallpaper_no_update");
		// 有更新
		updateIntentFilter.addAction("l_wallpaper_has_update");
		// 更下下载时候显示通知栏
		updateIntentFilter.addAction("l_wallpaper_update_progress");
		// 更新下载完成
		updateIntentFilter.addAction("l_wallpaper_download_end");
		// 更新过程中出现错误
		updateIntentFilter.addAction("l_wallpaper_update_download_err");
		// 注册接收器
		registerReceiver(updateReceiver, updateIntentFilter);

		panelSlider = new SlidingPanel();
		showLayout = findViewById(ResourceUtil.getId(this, "main_layout_show"));
		operationLayout = findViewById(ResourceUtil.getId(this, "main_layout_operation"));
		// The panel moves between the show and operation layouts, and this activity, as its
		// listener, tracks whether it is open.
		panelSlider.bind(showLayout, operationLayout);
		panelSlider.duration = 300;
		panelSlider.setPanelListener(this);

		// fromClass is null when the intent has no extras, which turns off all welcome-only
		// behaviour below and in onKeyDown and onDestroy.
		if (getIntent().getExtras() == null) {
			fromClass = null;
		} else {
			fromClass = getIntent().getExtras().getString("comFromClass");
		}

		if (fromClass != null && fromClass.equals("welcome_activity")) {
			if (WallpaperManager.getInstance(this).hasOldVersions()) {
				// The old-version dialog is offered only when the running package name equals this
				// value.
				if (getApplication().getPackageName().equals("lf.live.wallpaper")) {
					new MainExitDialog(this, this, "删除应用", "检测到有旧的版本残留，建议卸载旧版本。", "卸载", "取消").show();
				}
			}
			// In any ad mode other than 3 with the traffic switch on, the picker is shown.
			// Otherwise entries for "1009" are built and init(true) runs unless that list comes
			// back empty: a null list still runs it, a list of size 0 skips it.
			if (DaEngine.getInstance(this).getAdUseMode() != 3 && WhiteUserManager.getInstance(this).isTrafficSwitchOn()) {
				ContentPicker.show(this);
			} else {
				List<Entry> tempEntry = EntryHub.getInstance(this).buildEntries("1009", -1);
				if (tempEntry == null || tempEntry.size() != 0) {
					WallpaperManager.getInstance(this).init(true);
				}
			}
		}
		turnButton = (ImageView) showLayout.findViewById(ResourceUtil.getId(this, "main_show_turn_operation"));
		turnButton.setOnClickListener(this);

		iconImage = (ImageView) showLayout.findViewById(ResourceUtil.getId(this, "main_image_icon"));
		iconImage.setOnClickListener(this);

		titleText = (TextView) showLayout.findViewById(ResourceUtil.getId(this, "main_text_project_title"));
		titleText.setOnClickListener(this);

		tabHost = getTabHost();

		Intent tempIntent;
		// 本地的
		tempIntent = new Intent(this, WPLocalActivity.class);
		addTab(getResources().getString(ResourceUtil.getString(this, "main_tab_my_wallpaper")), tempIntent);
		// 网络的
		addResourceTab("-5", "main_tab_net_wallpeper");
		addResourceTab("-3", "main_tab_hot_wallpaper");
		addResourceTab("-4", "main_tab_new_wallpaper");
		// After the four tabs are added, index 0 gets the first-tab background and the last index,
		// here 3, gets the last-tab background.
		tabHost.getTabWidget().getChildAt(0).setBackgroundResource(ResourceUtil.getDrawable(this, "button_2_first_bg"));
		tabHost.getTabWidget().getChildAt(tabHost.getTabWidget().getChildCount() - 1).setBackgroundResource(ResourceUtil.getDrawable(this, "button_2_lastest_bg"));

		// Without a network the local tab is chosen whatever the extras ask for.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			tabHost.setCurrentTab(0);
			TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
			indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
		} else {
			// 获取bundle
			Bundle bundle = getIntent().getExtras();
			// "comOpenClass" maps to a tab index: local 0, combain 1, hot 2, new 3. If extras
			// exist but the flag matches none of these, no branch runs and no indicator is given
			// the selected colour.
			String tabFlag;
			if (bundle != null) {
				tabFlag = bundle.getString("comOpenClass");
			} else {
				tabFlag = null;
			}
			if (bundle == null) {
				tabHost.setCurrentTab(0);
				TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			} else if ("tab_local_resource".equals(tabFlag)) {
				tabHost.setCurrentTab(0);
				TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			} else if ("tab_combain_resource".equals(tabFlag)) {
				tabHost.setCurrentTab(1);
				TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			} else if ("tab_hot_resource".equals(tabFlag)) {
				tabHost.setCurrentTab(2);
				TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			} else if ("tab_new_resource".equals(tabFlag)) {
				tabHost.setCurrentTab(3);
				TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			}
		}
		// The listener is attached only after the first tab has been chosen, so that first
		// selection doesn't reach onTabChanged; this is why the branches above set the highlight
		// colour themselves.
		tabHost.setOnTabChangedListener(this);

		// The search view floats as a phone-type window anchored at the bottom right, 70 pixels
		// above the bottom. Because it is not focusable, key events still reach this activity.
		windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		floatParams = new WindowManager.LayoutParams();
		floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		floatParams.format = PixelFormat.RGBA_8888;
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		floatParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		floatParams.y = 70;
		floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		floatView = getLayoutInflater().inflate(ResourceUtil.getLayout(this, "layout_search"), null);

		floatView.setOnClickListener(new SearchButtonListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
		// The MarketRegistry cache is cleared only for launches that came from the welcome screen.
		if (fromClass != null && fromClass.equals("welcome_activity")) {
			MarketRegistry.clearCache(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open panel first. With the panel shut it either shows the exit dialog,
		// for a welcome launch, or finishes. Menu toggles the panel. Both keys are consumed by the
		// final return true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!panelOpen) {
				if (fromClass != null && fromClass.equals("welcome_activity")) {
					List<Entry> tempEntry = EntryHub.getInstance(this).buildEntries("30", -1);
					EntranceItemView entranceItemView = null;
					if (tempEntry != null && tempEntry.size() > 0) {
						// entryIndex is raised to 0, then advanced before use, so the first press
						// shows index 1. With three entries, presses show 1, 2, 0, 1 and so on;
						// with a single entry, 0 becomes 1, wraps to 0 and index 0 is always
						// shown.
						if (entryIndex < 0) {
							entryIndex = 0;
						}
						entryIndex++;
						if (entryIndex >= tempEntry.size()) {
							entryIndex = 0;
						}
						entranceItemView = new EntranceItemView(this, tempEntry.get(entryIndex),
								"mobi_h_entrance_item_gg_pop");
					}
					// The entrance view is passed only when one was built and its skip flag is
					// false; otherwise the dialog gets null for it.
					DialogHelper.showExitConfirm(this, entranceItemView != null && !entranceItemView.skip ? entranceItemView.getView() : null,
							"http://203.0.113.10/ShareLiveWallpaper.html?source=weibo");
				} else {
					finish();
				}
			} else {
				panelSlider.toggle();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			panelSlider.toggle();
			break;
		default:
			// Other keys, volume among them, go to the default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onPanelClosed(SlidingPanel panel) {
		// Playing the backward rotation together with clearing panelOpen keeps the turn button's
		// look and the back-key logic in step with the panel.
		turnButton.startAnimation(ImageAnimations.createRotateBackward());
		panelOpen = false;
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		turnButton.startAnimation(ImageAnimations.createRotateForward());
		panelOpen = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		// While paused is true the receiver suppresses its toast and dialogs.
		paused = true;
		// This removal pairs with the addView in onResume, so the floating view is attached only
		// while the activity is resumed.
		windowManager.removeView(floatView);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Every time the options menu is prepared the panel toggles, in the same way as the menu
		// key in onKeyDown.
		panelSlider.toggle();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		paused = false;
		windowManager.addView(floatView, floatParams);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		WallpaperManager.getInstance(this).saveState(outState);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Recolours every indicator: the current tab gets color_text_1 and all others
		// color_text_11, whichever tab was highlighted before.
		tabHost.setCurrentTabByTag(tabId);
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView indicatorText = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
			if (tabHost.getCurrentTab() == i) {
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_1")));
			} else {
				indicatorText.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "color_text_11")));
			}
		}
	}
}
