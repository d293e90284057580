/*
 * Base activity for paid downloads through DaEngine. onCreate creates a shared QuitAdContainer,
 * and startDownload fills it from a Wallpaper and asks the engine to show its ad with a
 * DAPayCallback. Because startDownload reuses that request, onCreate must run before it. The wait
 * dialog holds an entry view rotated from EntryHub entries, or the engine's own quit dialog when
 * no usable entry exists.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.adsdk.wrapper.AdActions;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.QuitAdContainer;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import lf.wallpaper.view.content.view.DialogHelper;

import java.util.List;

public abstract class DAActivity extends Activity {
    protected Dialog dialog;
	protected QuitAdContainer request;
	protected boolean dialogShowing = false;
	protected boolean isPayNeeded;
	protected View insertView = null;
	/**
	 * Index of the entry last shown in the dialog; it stays -1 until getInsertView first finds
	 * entries.
	 */
	private int insertIndex = -1;
	
	private AdActions callback = new DAPayCallback(this);
	
	protected final void startDownload(Wallpaper browserWallpaper) {
		// The same request object is reused, so these four fields overwrite those of the previous
		// download, while description and featureId keep the values set in onCreate.
		request.featureName = browserWallpaper.getId();
		request.points = browserWallpaper.getPayPoint();
		request.title = browserWallpaper.getName();
		request.iconUrl = browserWallpaper.getSmallPreviewPath();
		DaEngine.getInstance(this).tryShowAd(this, request, callback);
	}
	
	protected final void showDownloadDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
        		.inflate(ResourceUtil.getLayout(this, "layout_dialog_screen_broswer"), null);
           linearLayout.setGravity(android.view.Gravity.CENTER);
        View waitTitle = LayoutInflater.from(this).inflate(
        		ResourceUtil.getLayout(this, "layout_wait_title"), null);
        LinearLayout messageLayout = (LinearLayout) LayoutInflater.from(this)
        		.inflate(ResourceUtil.getLayout(this, "layout_wait_message"), 
        				null);
        messageLayout.setGravity(android.view.Gravity.CENTER);
        insertView = getInsertView();
        // A non-null entry view gets a dialog from DialogHelper; otherwise the engine's quit
        // dialog wraps the three inflated parts. The dialog is only stored here, not shown.
        if (insertView == null) {
            dialog = DaEngine.getInstance(this).getQuitDialog(this, linearLayout, waitTitle, messageLayout);
        } else {
        	dialog = DialogHelper.createDialog(this, linearLayout, insertView);
        }
	}

	public View getInsertView() {
		EntryHub hub = EntryHub.getInstance(this);
		List<Entry> entries = hub.buildEntries("30", -1);
		EntranceItemView item = null;
		if (entries != null && entries.size() > 0) {
			// Rotates through the entries on each call: -1 is first set to 0 and then advanced, so
			// with three entries successive calls pick 1, 2, 0, 1, and with one entry they always
			// pick 0.
			if (insertIndex < 0) {
				insertIndex = 0;
			}
			insertIndex = (insertIndex + 1) >= entries.size() ? 0 : (insertIndex + 1);
			item = new EntranceItemView(this, entries.get(insertIndex), "mobi_h_entrance_item_gg_pop");
		}
		// Returns null when there are no entries or when the built item is marked skip.
		return item == null ? null : (item.skip ? null : item.getView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = new QuitAdContainer();
		request.description = "point/pay_guide";
		request.featureId = 0;
		WallpaperManager.getInstance(this).restoreState(savedInstanceState);
		EntryHub hub = EntryHub.getInstance(this);
        List<Entry> entries = hub.buildEntries("1009", -1);
        // isPayNeeded is true only for an empty, non-null list; a null list leaves it false.
        isPayNeeded = (entries != null && entries.size() == 0);
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		DaEngine.getInstance(this).init(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If either engine call throws NullPointerException, the engine is initialized with this
		// activity instead, and neither call is retried in this pass.
		try {
    		DaEngine.getInstance(this).markPendingTask(callback);
    		DaEngine.getInstance(this).refreshPoints(this);
    	} catch (NullPointerException e) {
    		DaEngine.getInstance(this).init(this, null);
    	}
	}

	public abstract void payOver();
}
