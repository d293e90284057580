/*
 * Activity that lists wallpaper groups through a WallpaperGallery adapter and keeps the visible
 * rows fresh from broadcasts. refreshPreviews either asks the manager to load groups or calls
 * populateList. populateList replaces the adapter and posts message 1, so that
 * WebsitePreviewHandler swaps the spinner for the list. The receiver maps each action to a notify
 * of one visible row's inner gallery, a row rebind, a full repopulation, or toggling the closed
 * and error notices.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import lf.wallpaper.view.content.gallery.WallpaperGallery;
import lf.wallpaper.view.content.gallery.WelcomeConfigHolder;

public class WebsitePreviewCombain extends Activity {
	/**
	 * Null until populateList first runs; each row-walking branch checks it.
	 */
	WallpaperGallery previewAdapter;
	ProgressBar progressBar;
	ListView combainList;
	TextView errorText;
	View closedLayout;
	private Context appContext;
	private Handler handler = new WebsitePreviewHandler(this);

	// 通知壁纸加载网络图片的广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("lf.wallpaper.l_wallpaper_deleted")) {
				String wallpaperId = intent.getExtras().getString("value");
				// First refreshes the row whose groupId is -3. The loop walks visible children by
				// index and stops at the first missing one, so rows out of view are skipped.
				if (previewAdapter != null && "-3" != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						if ("-3".equals(holder.groupId)) {
							// Only that row's inner gallery adapter is notified, and break stops
							// at the first match.
							ArrayAdapter ad = ((ArrayAdapter) holder.gallery.getAdapter());
							if (ad != null)
								ad.notifyDataSetChanged();
							break;
						}
					}
				}
				// Then refreshes the row whose groupId equals the broadcast value. For example,
				// value 7 with visible rows -3, 5 and 7 notifies the first row in the loop above
				// and the third row here.
				if (previewAdapter != null && wallpaperId != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						if (wallpaperId.equals(holder.groupId)) {
							ArrayAdapter ad = ((ArrayAdapter) holder.gallery.getAdapter());
							if (ad != null)
								ad.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			// A loaded bitmap triggers the same two refreshes as a deletion.
			if (action.equals("lf.wallpaper.l_wallpaper_bitmap_loaded")) {
				String wallpaperId = intent.getExtras().getString("value");
				if (previewAdapter != null && "-3" != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						if ("-3".equals(holder.groupId)) {
							ArrayAdapter ad = ((ArrayAdapter) holder.gallery.getAdapter());
							if (ad != null)
								ad.notifyDataSetChanged();
							break;
						}
					}
				}
				if (previewAdapter != null && wallpaperId != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						if (wallpaperId.equals(holder.groupId)) {
							ArrayAdapter ad = ((ArrayAdapter) holder.gallery.getAdapter());
							if (ad != null)
								ad.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			// From here the actions form one else-if chain, separate from the two checks above.
			if (action.equals("lf.wallpaper.l_group_loaded")) {
				populateList();
			} else if (action.equals("lf.wallpaper.wallpaper_l_previer_loaded")) {
				String groupId = intent.getExtras().getString("value");
				if (previewAdapter != null && groupId != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						if (groupId.equals(holder.groupId)) {
							ArrayAdapter ad = ((ArrayAdapter) holder.gallery.getAdapter());
							if (ad != null)
								ad.notifyDataSetChanged();
							break;
						}
					}
				}
			} else if (action.equals("lw_inside_view_load")) {
				String wallpaperid = intent.getExtras().getString("value");
				if (previewAdapter != null) {
					for (int x = 0; x < previewAdapter.getCount(); x++) {
						if (combainList.getChildAt(x) == null) {
							break;
						}
						WelcomeConfigHolder holder = (WelcomeConfigHolder) combainList.getChildAt(x).getTag();
						// There is no break here, so every matching visible row is rebound by
						// calling getView with its current view as the reused view.
						if (wallpaperid.equals(holder.groupId)) {
							previewAdapter.getView(holder.index, combainList.getChildAt(x), combainList);
						}
					}
				}
			} else if (action.equals("lw_refresh_resource_for_socket")) {
				if (intent.getExtras() != null) {
					String turnClassId = intent.getExtras().getString("value");
					// Acts only on value -5; a missing or different value returns at once.
					if (turnClassId == null || !turnClassId.equals("-5")) {
						return;
					}
					if (previewAdapter != null) {
						closedLayout.setVisibility(View.GONE);
						errorText.setVisibility(View.GONE);
						refreshPreviews();
					}
				}
			}else if(action.equals("download_err")){
				if (intent.getExtras() != null) {
					String turnClassId = intent.getExtras().getString("value");
					if (turnClassId == null || !turnClassId.equals("-5")) {
						return;
					}
					if (previewAdapter != null) {
						// A download error for -5 shows the closed notice and hides the error
						// text, and the list is left as it is.
						closedLayout.setVisibility(View.VISIBLE);
						errorText.setVisibility(View.GONE);
					}
				}
			}else if(action.equals("server_err")){
				// A server error needs no value and flips the two notices the other way.
				closedLayout.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 刷新排列条目
	 */
	final void refreshPreviews() {
		// With no groups yet, the manager is asked to load them. Otherwise, rows are built from
		// the groups it already holds.
		if (WallpaperManager.getInstance(this).getGroups().size() == 0) {
			WallpaperManager.getInstance(this).loadGroups();
		} else {
			populateList();
		}
	}

	final void populateList() {
		ArrayList configList = WallpaperManager.getInstance(this).getGroups();
		// A new adapter is built on every call, replacing any earlier one.
		previewAdapter = new WallpaperGallery(this, 0, configList);
		combainList.setAdapter(previewAdapter);
		// Message 1 leaves showing the list and hiding the spinner to WebsitePreviewHandler.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_combain"));
		appContext = this;

		IntentFilter filter = new IntentFilter();
		filter.addAction("lf.wallpaper.l_wallpaper_deleted");
		filter.addAction("lf.wallpaper.l_group_loaded");
		filter.addAction("lf.wallpaper.wallpaper_l_previer_loaded");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_loaded");
		filter.addAction("lw_refresh_resource_for_socket");
		filter.addAction("lw_inside_view_load");
		filter.addAction("download_err");
		filter.addAction("server_err");
		// Broadcasts are delivered on the main thread, so the receiver cannot run before this
		// onCreate finishes finding the views below.
		registerReceiver(receiver, filter);
		combainList = (ListView) findViewById(ResourceUtil.getViewId(this, "combain_list"));
		closedLayout = findViewById(ResourceUtil.getViewId(this, "combain_layout_website_closed"));
		errorText = (TextView) findViewById(ResourceUtil.getViewId(this, "combain_text_website_service_err"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(appContext, "combain_progress_wait_loadweb"));

		refreshPreviews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also empties the manager's bitmap cache, when one exists.
		unregisterReceiver(receiver);
		LruCache cache = WallpaperManager.getInstance(this)
				.getBitmapCache();
		if (cache != null)
			cache.evictAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so default key handling, Back included, is skipped.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

}
