/*
 * Shows one list of wallpapers in a swipeable gallery, with a details strip for the selected item
 * (title, download count, likes, pay points) and action buttons whose visibility follows that
 * item's download status. onCreate reads the list key and start position from the intent extras or
 * saved state and binds every view. It then either builds the gallery at once or asks
 * WallpaperManager to load entries. getWallpapers re-fetches the list from WallpaperManager on
 * every call, and getSelectedWallpaper reads the current item from the gallery, so the two can
 * only be used after onCreate has bound the gallery and set resourceType. Likes and the last
 * chosen id are kept in the "like_name" preferences.
 */
package lf.wallpaper.view.content.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.ShareSender;
import com.fentalix.controler.tools.spread.model.ShareInfo;
import com.fentalix.controler.tools.spread.view.MarketRegistry;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.controler.tools.util.PayConfig;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.Wallpaper.Status;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.SlidingPanel;
import com.fentalix.view.tools.SlidingPanelListener;
import com.fentalix.view.tools.view.PanGallery;
import com.fentalix.view.tools.view.TwoButtonDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import lf.wallpaper.view.content.gallery.DetailGalleryAdapter;
import lf.wallpaper.view.content.gallery.GalleryHolder;
import lf.wallpaper.view.content.picker.PickerHelper;
import lf.wallpaper.view.content.tools.DoubleClickChecker;
import lf.wallpaper.view.content.tools.ImageAnimations;
import lf.wallpaper.view.content.tools.ToastHelper;
import lf.wallpaper.view.content.view.DialogHelper;
import lf.wallpaper.view.content.view.MessageToast;
import lf.wallpaper.view.content.view.NotifyImageView;

/**
 * 
 * <p>
 * 注意内存优化，用完的图片要及时recycle，不然很容易OOM
 * 
 */
public class SPDetailsActivity
		extends DAActivity
		implements OnClickListener, OnItemSelectedListener, SlidingPanelListener
{

	/**
	 * Source of the current item for getSelectedWallpaper and most click handlers; it is set only
	 * in onCreate.
	 */
	protected PanGallery gallery;

	protected ProgressBar downloadProgress;

	private ImageView likeImage, deleteImage, enjoyImage;

	protected Notification notification;

	protected NotificationManager notificationManager = null;

	private ImageView unwifiImage;

	/**
	 * Start position taken from the extras or saved state and passed to the gallery in
	 * setupGallery; it is not updated as the user swipes.
	 */
	private int selectedIndex;

	private TextView titleText, likeTimeText, downloadUnitText;

	private TextView pointText, needPointText;

	protected TextView processText;

	protected TwoButtonDialog overlay;

	protected ToastHelper helper;

	/**
	 * When true, getWallpapers treats resourceType as an id and not as a list key, and an empty
	 * list triggers an asynchronous load in onCreate.
	 */
	private boolean localResource = false;

	/**
	 * Maps a wallpaper id to the like count stored on this device, with -1 returned for ids never
	 * liked; also holds the "choose_id_screen" entry.
	 */
	private SharedPreferences likePrefs;

	private String fromClass;

	private MessageToast toaster;

	private View mainLayout, messageLayout;

	private Button applyButton, browserButton, tryButton, downloadButton;

	private ImageView settingsImage;

	private NotifyImageView moreImage;

	private View pointLayout, likeLayout, downloadLayout;

	private SlidingPanel slidingPanel;

	/**
	 * Kept in step by onPanelOpened and onPanelClosed and read by the back key, so a back press
	 * closes an open menu before anything else.
	 */
	private boolean panelOpen = false;

	private WifiTool wifiTool;

	/**
	 * Fixed once in onCreate; it decides gallery caching, the no-Wi-Fi marker and whether
	 * onDestroy recycles bitmaps.
	 */
	boolean wifiConnected = false;

	/**
	 * Read from the extras only when resourceType is "-2"; for any other list it stays false.
	 */
	protected boolean initFlag;

	/**
	 * List key read by getWallpapers; the values "-2", "-3", "-4" and "-10" select fixed lists,
	 * and any other value is taken as a group name or, with localResource, an id.
	 */
	protected String resourceType;

	/**
	 * Display width in pixels, used by toggleMessageTable to find the horizontal centre of the
	 * selected image.
	 */
	int screenWidth;

	/**
	 * 点击位置落在选中图片的中间区域时，切换图片下方信息表的显示
	 */
	static void toggleMessageTable(SPDetailsActivity activity, int x)
	{
		View selectedView = activity.gallery.getSelectedView();
		if (selectedView != null)
		{
			ImageView image = ((GalleryHolder) selectedView.getTag()).imageView;
			// The tap counts only when it falls inside the centred image with a 10 px margin on
			// each side; with screenWidth 720 and an image 400 wide, x must lie strictly between
			// 170 and 550.
			if (x > activity.screenWidth / 2 - image.getWidth() / 2 + 10 && x < activity.screenWidth / 2 + image.getWidth() / 2 - 10)
			{
				TableLayout table = ((GalleryHolder) selectedView.getTag()).table;
				// The table's tag records whether the image is slid up. A null tag counts as
				// false, so the first tap slides the image up by the table height plus 10.
				if (table.getTag() != null && (Boolean) table.getTag())
				{
					ImageAnimations.slideDown(image, 0, table.getHeight() + 10);
					table.setTag(false);
				}
				else
				{
					ImageAnimations.slideUp(image, 0, table.getHeight() + 10);
					table.setTag(true);
				}
			}
		}
	}

	/**
	 * 保存最后一次选择的壁纸
	 */
	private void saveChoiceId()
	{
		SharedPreferences.Editor editor = likePrefs.edit();
		editor.putString("choose_id_screen", getSelectedWallpaper().getId());
		// commit writes synchronously, so the id is stored before the wallpaper is saved by the
		// callers.
		editor.commit();
	}

	protected final void setupGallery()
	{
		// With no wallpapers the engine is still initialised before the activity closes; the
		// return keeps the adapter from being built on an empty list.
		if (getWallpapers() == null || getWallpapers().size() == 0)
		{
			DaEngine.getInstance(getApplicationContext()).init(getApplicationContext(), null);
			finish();
			return;
		}
		DetailGalleryAdapter adapter = new DetailGalleryAdapter(this, 0, getWallpapers());
		// Gallery caching is turned on only when the network check in onCreate reported Wi-Fi.
		adapter.setUseCache(wifiConnected);
		gallery.setAdapter(adapter);
		gallery.setSelection(selectedIndex);
		// Refreshes the details strip for the item at the start position, because it is not set up
		// anywhere else.
		showWallpaper(getSelectedWallpaper());
	}

	// 设置状态等
	protected final void showWallpaper(Wallpaper wallpaper)
	{
		if (wallpaper != null)
		{
			// Pay points appear only when the traffic switch is on and checkUseRight denies
			// access. request.featureName keeps this wallpaper's id, which payOver later compares
			// with the current item.
			if (WhiteUserManager.getInstance(this).isTrafficSwitchOn())
			{
				request.featureName = wallpaper.getId();
				boolean result = !WhiteUserManager.getInstance(this).checkUseRight(request);
				if (result)
				{
					pointLayout.setVisibility(View.VISIBLE);
					pointText.setText(new StringBuilder().append(wallpaper.getPayPoint()).toString());
				}
				else
				{
					pointLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				pointLayout.setVisibility(View.GONE);
			}
			titleText.setText(wallpaper.getName());
			int downloadTime = wallpaper.getDownloadTime();
			// Counts above 10000 are shown in units of 万 by integer division: 25000 gives "2万" and
			// 10000 itself stays "10000". The like counts below use the same rule.
			if (downloadTime > 10000)
			{
				downloadUnitText.setText(new StringBuilder().append(downloadTime / 10000).append("万").toString());
			}
			else
			{
				downloadUnitText.setText(new StringBuilder().append(downloadTime).toString());
			}
			// -1 means this device has not liked the wallpaper, so the server count and the off
			// icon are shown; otherwise the stored count, set in onClick as the server count plus
			// one, is shown with the on icon.
			int likeTime = likePrefs.getInt(wallpaper.getId(), -1);
			if (likeTime < 0)
			{
				int serverCount = wallpaper.getALike();
				likeImage.setImageResource(ResourceUtil.getDrawableId(SPDetailsActivity.this, "image_like_off"));
				if (wallpaper.getALike() > 10000)
				{
					likeTimeText.setText(new StringBuilder().append(serverCount / 10000).append("万").toString());
				}
				else
				{
					likeTimeText.setText(new StringBuilder().append(serverCount).toString());
				}
			}
			else
			{
				likeImage.setImageResource(ResourceUtil.getDrawableId(SPDetailsActivity.this, "image_like_on"));
				if (likeTime > 10000)
				{
					likeTimeText.setText(new StringBuilder().append(likeTime / 10000).append("万").toString());
				}
				else
				{
					likeTimeText.setText(new StringBuilder().append(likeTime).toString());
				}
			}
			// The three branches are downloaded, downloading, and anything else; a null status
			// fails both equals checks and ends up in the last branch.
			if (Status.DOWNLOADED.equals(wallpaper.getStatus()))
			{
				unwifiImage.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
				processText.setVisibility(View.GONE);
				downloadProgress.setVisibility(View.GONE);
				applyButton.setVisibility(View.VISIBLE);
				browserButton.setVisibility(View.VISIBLE);
				if (DaEngine.getInstance(this).isModeTwo())
				{
					tryButton.setVisibility(View.VISIBLE);
				}
				else
				{
					tryButton.setVisibility(View.GONE);
				}
			}
			else if (Status.DOWNLOADING.equals(wallpaper.getStatus()))
			{
				unwifiImage.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
				processText.setVisibility(View.VISIBLE);
				downloadProgress.setVisibility(View.VISIBLE);
				applyButton.setVisibility(View.GONE);
				browserButton.setVisibility(View.GONE);
				tryButton.setVisibility(View.GONE);
				downloadProgress.setProgress(0);
				processText.setText("正在下载...");
			}
			else
			{
				String size = wallpaper.getSize();
				// Trims the decimals of a KB size, e.g. "512.37KB" becomes "512KB"; "512KB" stays.
				if (size.endsWith("KB") && size.indexOf(".") >= 0)
				{
					size = size.substring(0, size.indexOf("."));
					size = size + "KB";
				}
				// onClick's download branch acts only when processText begins with "点击下载(", so
				// this text is what makes the download button active.
				processText.setText("点击下载(" + size + ")");
				if (!wifiConnected)
				{
					unwifiImage.setVisibility(View.VISIBLE);
				}
				else
				{
					unwifiImage.setVisibility(View.GONE);
				}
				downloadProgress.setProgress(0);
				downloadButton.setVisibility(View.VISIBLE);
				processText.setVisibility(View.VISIBLE);
				downloadProgress.setVisibility(View.VISIBLE);
				applyButton.setVisibility(View.GONE);
				browserButton.setVisibility(View.GONE);
				tryButton.setVisibility(View.GONE);
			}

		}
	}

	protected final List getWallpapers()
	{
		// "-2" selects the asset list during the init flow and the local list otherwise; the
		// choice depends on initFlag, so it must not change while the gallery is shown.
		if (resourceType.equals("-2"))
		{
			if (initFlag)
			{
				return WallpaperManager.getInstance(this).getAssetWallpapers();
			}
			else
			{
				return WallpaperManager.getInstance(this).getLocalWallpapers();
			}
		}
		else
		{
			if (localResource)
			{
				// Here resourceType is passed as a wallpaper id, not used as a list key.
				return WallpaperManager.getInstance(this).getWallpaperById(resourceType);
			}
			else
			{
				if (resourceType.equals("-4"))
				{
					return WallpaperManager.getInstance(this).getRecentWallpapers();
				}
				else if (resourceType.equals("-3"))
				{
					return WallpaperManager.getInstance(this).getHotWallpapers();
				}
				else if (resourceType.equals("-10"))
				{
					return WallpaperManager.getInstance(this).getSearchWallpapers();
				}
				else
				{
					// Any key other than the fixed ones is treated as a group name.
					return WallpaperManager.getInstance(this).getWallpapersByGroupName(resourceType);
				}
			}
		}
	}

	protected final Wallpaper getSelectedWallpaper()
	{
		// Returns null when the gallery has no selection; showWallpaper ignores null, but the
		// click handlers dereference the result directly.
		return (Wallpaper) gallery.getSelectedItem();
	}

	@SuppressWarnings("deprecation")
	public void initNotification()
	{
		// Uses the deprecated constructor with a custom RemoteViews layout whose text starts at
		// "0%"; notificationManager is assigned in onCreate, so this must run after it.
		notification = new Notification(ResourceUtil.getDrawableId(SPDetailsActivity.this, "icon"), "开始下载", System.currentTimeMillis());
		notification.flags = Notification.FLAG_INSISTENT;
		notification.contentView = new RemoteViews(this.getApplication().getPackageName(), ResourceUtil.getLayoutId(SPDetailsActivity.this, "layout_notification"));
		notification.contentView.setTextViewText(ResourceUtil.getViewId(SPDetailsActivity.this, "nofification_text_download"), "0%");

		PendingIntent intent = PendingIntent.getActivity(SPDetailsActivity.this, 0, new Intent(""), 0);
		notification.contentIntent = intent;
		// Posted with id 10; posting again under the same id replaces this notification.
		notificationManager.notify(10, notification);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// && binds tighter than ||, so the method returns on a cancel, or on null data for any
		// request other than 23; request 23 therefore runs even without data.
		if (resultCode == RESULT_CANCELED || data == null && requestCode != 23)
		{
			return;
		}

		switch (requestCode)
		{

		case 10:
			// Result 1011 starts the selected wallpaper's download, and 1012 shows the download
			// dialog at most once and saves the wallpaper.
			if (resultCode == 1011)
			{
				startDownload(getSelectedWallpaper());
			}
			else if (resultCode == 1012)
			{
				if (!dialogShowing)
				{
					// dialogShowing keeps a second result from stacking another dialog; it is set
					// only when showDownloadDialog produced one.
					showDownloadDialog();
					if (dialog != null)
					{
						dialogShowing = true;
						dialog.show();
					}
				}
				saveChoiceId();
				// The save flag is true only when the engine has a quit view and the traffic
				// switch is on; the try button uses the same rule.
				if (DaEngine.getInstance(SPDetailsActivity.this).getQuitView(SPDetailsActivity.this) != null && WhiteUserManager.getInstance(SPDetailsActivity.this)
						.isTrafficSwitchOn())
				{
					WallpaperManager.getInstance(this).saveWallpaper((Wallpaper) gallery.getSelectedItem(), true);
				}
				else
				{
					WallpaperManager.getInstance(this).saveWallpaper((Wallpaper) gallery.getSelectedItem(), false);
				}
			}
			break;

		case 23:
			ShareManager.shareWithIcon(this, "software_detail", 9, getResources().getDrawable(ResourceUtil.getDrawableId(SPDetailsActivity.this, "icon")));
			break;

		}
	}

	@Override
	public void onClick(View view)
	{
		// Rapid repeat taps and an empty list end every click here, so the branches below can
		// assume a selected wallpaper exists.
		if (DoubleClickChecker.isRapidClick() || getWallpapers() == null || getWallpapers().size() == 0)
		{
			return;
		}
		// 边上菜单滑动
		if (view == settingsImage)
		{
			slidingPanel.toggle();
		}
		// 应用按钮
		else if (applyButton == view)
		{
			if (getSelectedWallpaper().getStatus().equals(Status.DOWNLOADED))
			{
				// Apply goes through startDownload and does so only for a wallpaper that is
				// already downloaded.
				startDownload(getSelectedWallpaper());
			}
		}
		// 浏览器效果
		else if (browserButton == view)
		{
			if (getSelectedWallpaper().getStatus().equals(Status.DOWNLOADED))
			{
				if (!dialogShowing)
				{
					showDownloadDialog();
					if (dialog != null)
					{
						dialogShowing = true;
						dialog.show();
					}
				}
				// The preview starts after the dialog is shown, and only for a downloaded
				// wallpaper.
				WallpaperManager.getInstance(this).previewWallpaper((Wallpaper) gallery.getSelectedItem(), true);
			}
		}
		// 试用
		else if (tryButton == view)
		{
			// The choice is saved before the dialog and the save, the same steps as result 1012 in
			// onActivityResult.
			saveChoiceId();
			if (!dialogShowing)
			{
				showDownloadDialog();
				if (dialog != null)
				{
					dialogShowing = true;
					dialog.show();
				}
			}
			if (DaEngine.getInstance(SPDetailsActivity.this).getQuitView(SPDetailsActivity.this) != null && WhiteUserManager.getInstance(SPDetailsActivity.this)
					.isTrafficSwitchOn())
			{
				WallpaperManager.getInstance(this).saveWallpaper((Wallpaper) gallery.getSelectedItem(), true);
			}
			else
			{
				WallpaperManager.getInstance(this).saveWallpaper((Wallpaper) gallery.getSelectedItem(), false);
			}

		}
		// 删除壁纸
		else if (deleteImage == view)
		{
			// Bundled asset wallpapers can never be deleted, and only downloaded ones are; each
			// other case shows a toast.
			if (getSelectedWallpaper().getAssets())
			{
				toaster.show(this, getString(ResourceUtil.getStringId(this, "toast_wpdetail_main_cannot_delete")), Toast.LENGTH_LONG);
			}
			else if (((Wallpaper) gallery.getSelectedItem()).getStatus() != null && ((Wallpaper) gallery.getSelectedItem()).getStatus().equals(Status.DOWNLOADED))
			{
				WallpaperManager.getInstance(this).deleteWallpaper(getSelectedWallpaper());
			}
			else
			{
				toaster.show(this, getString(ResourceUtil.getStringId(this, "toast_wpdetail_main_unload_delete")), Toast.LENGTH_LONG);
			}
		}
		// 更多按钮
		else if (view == moreImage)
		{
			// In the init flow this opens the main screen on the combined resource tab; otherwise
			// it just closes this screen.
			if (initFlag)
			{
				Intent intent = new Intent(this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("comFromClass", "sp_detail");
				bundle.putString("comOpenClass", "tab_combain_resource");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else
			{
				this.finish();
			}
		}
		// 下载按钮
		else if (downloadButton == view)
		{
			// After a tap the text becomes "正在下载...", so later taps return here and the download
			// is requested once.
			if (processText.getText() == null || !processText.getText().toString().startsWith("点击下载("))
			{
				return;
			}
			processText.setText("正在下载...");
			downloadProgress.setVisibility(View.VISIBLE);
			WallpaperManager.getInstance(this).downloadWallpaperResource(getSelectedWallpaper());
		}
		// 分享
		else if (enjoyImage == view)
		{
			// With a preview bitmap the share carries it as the icon; with none it falls back to
			// the plain detail share.
			Bitmap bitmap = WallpaperManager.getInstance(this).loadPreviewBitmap((Wallpaper) gallery.getSelectedItem(), -1, -1, true);
			if (bitmap != null)
			{
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				String name = ((Wallpaper) gallery.getSelectedItem()).getName();
				NetworkHelper helper = new NetworkHelper(getApplicationContext());
				ShareInfo info = helper.loadBean("software_spread", name);
				info.setIcon(WhiteUserManager.drawableToBitmap(drawable));
				ShareSender.getInstance(this).send(info, 9, false);
			}
			else
			{
				ShareManager.share(this, "software_detail", 3);
			}
		}
		// 喜欢效果
		else if (likeLayout == view)
		{
			// A like is recorded only when the stored value is -1 or 0: a server count of 41
			// stores 42, and showWallpaper then shows 42 with the on icon. Later taps find 42 and
			// do nothing.
			int likeCount = likePrefs.getInt(getSelectedWallpaper().getId(), -1);
			if (likeCount <= 0)
			{
				likeCount = getSelectedWallpaper().getALike() + 1;
				SharedPreferences.Editor editor = likePrefs.edit();
				editor.putInt(getSelectedWallpaper().getId(), likeCount);
				editor.commit();
				WallpaperManager.getInstance(this).likeWallpaper(getSelectedWallpaper(), this);
				showWallpaper(getSelectedWallpaper());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_sp_details"));
		int type = NetworkHelper.getNetworkType(this);
		// wifiConnected is true only when getNetworkType returns 2.
		wifiConnected = type == 2;
		wifiTool = new WifiTool(this);
		wifiTool.setWifiListener(new SelectionCallback(this));
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Intent extras take priority, and saved state is read only when the intent has none; with
		// neither, only the start position is reset.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			selectedIndex = bundle.getInt("com.resource.item", 0);
			resourceType = bundle.getString("com.resource.type");
			fromClass = bundle.getString("comFromClass");
			localResource = bundle.getBoolean("com.resource.local", false);
		}
		else if (savedInstanceState != null)
		{
			selectedIndex = savedInstanceState.getInt("com.resource.item");
			resourceType = savedInstanceState.getString("com.resource.type");
			fromClass = savedInstanceState.getString("comFromClass");
			localResource = savedInstanceState.getBoolean("com.resource.local", false);
		}
		else
		{
			selectedIndex = 0;
		}
		likePrefs = getSharedPreferences("like_name", Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		toaster = new MessageToast();
		helper = new ToastHelper();
		slidingPanel = new SlidingPanel();
		mainLayout = findViewById(ResourceUtil.getViewId(this, "sp_detail_layout_main"));
		View view = findViewById(ResourceUtil.getViewId(this, "sp_detail_layout_hidden_menu"));
		// The hidden menu slides in 300 ms and reports open and close events to this activity.
		slidingPanel.bind(mainLayout, view);
		slidingPanel.duration = 300;
		slidingPanel.setPanelListener(this);
		View mainMiddle = mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_layout_middle_main"));
		Animation homeBtnAnim = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(SPDetailsActivity.this, "home_btn_anim"));
		applyButton = (Button) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_apply_screen"));
		applyButton.setOnClickListener(this);
		browserButton = (Button) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_broswer"));
		browserButton.setOnClickListener(this);
		tryButton = (Button) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_try_use"));
		tryButton.setOnClickListener(this);
		unwifiImage = (ImageView) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_image_unwifi"));
		messageLayout = mainMiddle.findViewById(ResourceUtil.getViewId(this, "spdetail_main_layout_message"));
		downloadUnitText = (TextView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_text_download_unit"));
		pointText = (TextView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_text_point"));
		deleteImage = (ImageView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_delete"));
		enjoyImage = (ImageView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_enjoy"));
		likeImage = (ImageView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_like"));
		likeTimeText = (TextView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_text_like_time"));
		needPointText = (TextView) messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_text_need_point"));
		String needPoint = getString(ResourceUtil.getStringId(this, "spdetail_need_point"));
		PayConfig.getInstance(this);
		// The "@" in the string resource is replaced by the pay unit; the PayConfig instance is
		// created first, before getPayUnit is read.
		needPointText.setText(needPoint.replace("@", PayConfig.getPayUnit()));
		pointLayout = messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_layout_point"));
		likeLayout = messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_layout_like"));
		downloadLayout = messageLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_message_layout_down"));
		deleteImage.setOnClickListener(this);
		enjoyImage.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		gallery = (PanGallery) mainMiddle.findViewById(ResourceUtil.getViewId(this, "spdetail_main_middle_gallery"));
		gallery.setSelectionCallback(new SPDetailsViewCallback(this));
		gallery.setFadingEdgeLength(0);
		// Items beside the selected one are drawn at half opacity.
		gallery.setUnselectedAlpha(0.5f);
		gallery.setOnItemSelectedListener(this);
		gallery.setTag(true);
		moreImage = (NotifyImageView) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_view_more"));
		moreImage.setOnClickListener(this);
		settingsImage = (ImageView) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_image_settings"));
		settingsImage.setOnClickListener(this);
		titleText = (TextView) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_text_title"));
		downloadButton = (Button) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_download"));
		downloadButton.setOnClickListener(this);
		processText = (TextView) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_detail_main_text_process"));
		downloadProgress = (ProgressBar) mainLayout.findViewById(ResourceUtil.getViewId(this, "sp_deytail_main_progressbar_down"));
		downloadProgress.setMax(100);
		// The "-2" list hides the download and like sections, and only this path reads initFlag.
		if (!resourceType.equals("-2"))
		{
			this.downloadLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			this.downloadLayout.setVisibility(View.GONE);
			this.likeLayout.setVisibility(View.GONE);
			initFlag = getIntent().getExtras().getBoolean("com.spdetail.init", false);
			if (initFlag)
			{
				moreImage.showWithDelay(homeBtnAnim, 1000);
				moreImage.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "image_more_1")));
				// 检测到旧版本残留时提示卸载
				if (WallpaperManager.getInstance(this).hasOldVersions() && getApplication().getPackageName().equals("lf.live.wallpaper"))
				{
					// The check also requires the package name "lf.live.wallpaper", so other
					// builds never show this dialog.
					new SPDetailsDialog(this, this, "删除应用", "检测到有旧的版本残留，建议卸载旧版本。", "卸载", "取消").show();
				}
			}
		}
		// With wallpapers available the gallery is built now. Arriving from the welcome screen
		// with the traffic switch off calls init(true) unless a payment is needed, while the init
		// flow opens the picker instead.
		boolean loaded = getWallpapers() != null && getWallpapers().size() != 0;
		if (loaded)
		{
			if (fromClass != null && fromClass.equals("welcome_activity") && !WhiteUserManager.getInstance(this).isTrafficSwitchOn())
			{
				if (!isPayNeeded)
				{
					WallpaperManager.getInstance(this).init(true);
				}
			}
			else if (initFlag)
			{
				PickerHelper.open(this);
			}
			setupGallery();
		}
		else
		{
			if (localResource)
			{
				WallpaperManager manager = WallpaperManager.getInstance(this);
				// With no wallpapers yet, local entries are requested and SPDetailsLoadCallback
				// receives the result; without localResource nothing is loaded and the screen
				// stays empty.
				manager.loadEntryWallpapers(1, 1, resourceType, new SPDetailsLoadCallback(this));
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the Wi-Fi listener started in onCreate, which holds this activity.
		wifiTool.stopListening();
		if (initFlag)
		{
			// The market cache is cleared only on the init flow.
			MarketRegistry.clearCache(SPDetailsActivity.this);
		}
		// Bitmaps of visible gallery children are recycled here to avoid OOM, but only on the
		// Wi-Fi path; children without a holder image are skipped.
		if (null != gallery)
		{
			Bitmap bitmap = null;
			if (wifiConnected)
			{
				for (int i = 0; i < gallery.getChildCount(); i++)
				{
					if (null == gallery.getChildAt(i))
					{
						continue;
					}
					// Each gallery child's tag must be a GalleryHolder, which the adapter is
					// expected to set.
					GalleryHolder holder = (GalleryHolder) gallery.getChildAt(i).getTag();
					if (holder.imageView != null)
					{
						ImageView im = holder.imageView;
						if (im != null && im.getDrawable() != null)
						{
							// The cast assumes each image drawable is a BitmapDrawable.
							bitmap = ((BitmapDrawable) im.getDrawable()).getBitmap();
							if (bitmap != null && !bitmap.isRecycled())
							{
								bitmap.recycle();
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// 点击返回
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open menu first; only with the menu closed does it exit, through a
			// confirm dialog with an insert view in the init flow or by finishing otherwise.
			if (panelOpen)
			{
				slidingPanel.toggle();
				panelOpen = false;
			}
			else
			{
				if (initFlag)
				{
					insertView = getInsertView();
					DialogHelper.showExitConfirm(this, insertView, "http://203.0.113.10/ShareLiveWallpaper.html?source=weibo");
				}
				else
				{
					this.finish();
				}
			}
			break;
		// 点击菜单键
		case KeyEvent.KEYCODE_MENU:
			// Menu toggles the panel; panelOpen is updated by the panel callbacks rather than
			// here.
			slidingPanel.toggle();
		}
		// Every key is reported as handled, so no key reaches the superclass.
		return true;
	}

	@Override
	public void onNothingSelected(AdapterView adapterview)
	{
	}

	@Override
	public void onPanelClosed(SlidingPanel panel)
	{
		// The settings icon rotates back when the menu closes, and panelOpen is cleared for the
		// back key.
		settingsImage.startAnimation(ImageAnimations.createRotateBackward());
		panelOpen = false;
	}

	@Override
	public void onPanelOpened(SlidingPanel panel)
	{
		// The settings icon rotates forward when the menu opens.
		settingsImage.startAnimation(ImageAnimations.createRotateForward());
		panelOpen = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// TCAgent pause and resume are called in pairs with the activity lifecycle.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
		if (getWallpapers() != null)
		{
			// With no selection the position is -1, so any list passes this check and
			// showWallpaper then receives null, which it ignores.
			if (getWallpapers().size() > gallery.getSelectedItemPosition())
			{
				showWallpaper(getSelectedWallpaper());
			}
		}
		if (helper != null && !DoubleClickChecker.isRapidClick())
		{
			// The toast is hidden only when the rapid-click check does not trip.
			helper.hideToast();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle)
	{
		// Writes the four keys onCreate reads back; storing the gallery's current position rather
		// than selectedIndex brings a restore back to the item on screen.
		WallpaperManager.getInstance(this).saveState(bundle);
		bundle.putInt("com.resource.item", gallery.getSelectedItemPosition());
		bundle.putString("com.resource.type", resourceType);
		bundle.putString("comFromClass", fromClass);
		bundle.putBoolean("com.resource.local", localResource);
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void payOver()
	{
		// Acts only when no dialog is showing and the paid feature id saved by showWallpaper
		// matches the current wallpaper. The refresh then hides the point layout, and the
		// wallpaper is saved with the flag set to true.
		if ((dialog == null || !dialogShowing) && request.featureName != null && request.featureName.equals(((Wallpaper) gallery.getSelectedItem()).getId()))
		{
			showWallpaper(getSelectedWallpaper());
			showDownloadDialog();
			if (dialog != null && !dialogShowing)
			{
				dialog.show();
				dialogShowing = true;
			}
			WallpaperManager.getInstance(this).saveWallpaper((Wallpaper) gallery.getSelectedItem(), true);
			saveChoiceId();
		}
	}

}
