/*
 * Base for one ad platform. It keeps the loading status, the point balance, an optional refresher
 * and the application context, and it reads two metadata values whose names come from the ad key.
 * Subclasses supply the display, points and popup hooks. By default ads are reported disabled and
 * the point limit is -1. Every point change, including deductPoints, goes through setPoints, so a
 * registered Refreshable hears about it.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;

public abstract class AdPlatform {
	private GettingStatus status = GettingStatus.NEVER_GOT;
	private AdListener listener;
	private Refreshable refresher;
	private String pidKey;
	private String idKey;
	private int points;
	private Context appContext;
	private String adKey;
	
	public AdPlatform(Context context, String adKey) {
		// Keeps only the application context, so the platform does not hold on to a short-lived
		// context that was passed in.
		this.appContext = context.getApplicationContext();
		this.adKey = adKey;
		
		// For ad key "REPLACE" these read "REPLACE_PID" and "REPLACE_ID".
		pidKey = WallpaperManager.getMetaData(appContext, this.adKey + "_PID");
		idKey = WallpaperManager.getMetaData(appContext, this.adKey + "_ID");
	}

	protected abstract QuitAdView getQuitAdView(Context context);
	
	protected boolean isAdEnabled() {
		return false;
	}
	
	protected int getPointLimit() {
		return -1;
	}
	
	protected void deductPoints(int value) {
		// Example: a balance of 30 minus 10 calls setPoints(20), which also notifies the
		// refresher.
		setPoints(points - value);
	}
	
	protected abstract void showInLayout(Context context, LinearLayout parent);
	
	protected abstract void showAd(Context context, QuitAdContainer container);
	
	public final void setStatus(GettingStatus status) {
		this.status = status;
	}
	
	protected void setListener(AdListener listener) {
		// A null listener is ignored, so any listener set earlier stays in place.
		if(listener != null) {
			this.listener = listener;
		}
	}
	
	protected final void setRefresher(Refreshable refresher) {
		this.refresher = refresher;
	}
	
	protected void onVisibilityChanged(boolean visible) {
		
	}
	
	protected void releaseContext() {
		// After this call getAppContext returns null.
		this.appContext = null;
	}
	
	public void setPoints(int points) {
		this.points = points;
		// The refresher is optional; without one the value is just stored.
		if(refresher != null) {
			refresher.onChanged();
		}
	}
	
	protected abstract void refreshPoints(Context context);
	
	protected abstract void onShowPopAd(Context appContext);
	
	protected abstract void onClosePopAd(Context appContext);
	
	protected abstract void onShowPush(Context appContext);
	
	protected abstract void onShowMore(Context appContext);
	
	protected GettingStatus getStatus() {
		return status;
	}
	
	protected String getPidKey() {
		return pidKey;
	}
	
	protected final String getIdKey() {
		return idKey;
	}
	
	protected int getPoints() {
		return points;
	}
	
	protected final Context getAppContext() {
		return appContext;
	}
	
	protected final String getAdKey() {
		return adKey;
	}
}
