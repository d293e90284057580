/*
 * Adapts AppConnect to the AdPlatform base: banner, offer wall, pop-up and more-apps requests are
 * forwarded to it, and the points balance is kept through the base class's points and
 * GettingStatus. setListener starts the first fetch, sets up AppConnect on the first call and
 * starts InitAdsThread. refreshPoints and deductPoints pass this object itself as the points
 * callback. Successful results are posted to the Handler, so setPoints and HAVE_GOT happen on the
 * thread that built this object, while failures set GET_FAILED directly.
 */
package com.fentalix.da.wrapper.bobo;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.fentalix.AppConnect;
import com.fentalix.UpdatePointsNotifier;
import com.fentalix.adsdk.wrapper.AdListener;
import com.fentalix.adsdk.wrapper.AdPlatform;
import com.fentalix.adsdk.wrapper.GettingStatus;
import com.fentalix.adsdk.wrapper.QuitAdContainer;
import com.fentalix.adsdk.wrapper.QuitAdView;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;

/**
 * 积分墙操作
 * 
 */
public class SubDaPlatform extends AdPlatform implements UpdatePointsNotifier {
	Context context;
	/**
	 * Bound to the constructing thread's Looper, so that thread must have one; posted points
	 * updates run there.
	 */
	Handler handler = new Handler();

	public SubDaPlatform(Context context) {
		super(context, "BOBO");
		this.context = context;
	}

	@Override
	protected final void deductPoints(int pointIncrement) {
		AppConnect.getInstance(context)
				.spendPoints(pointIncrement, this);
	}
	
	@Override
	protected final void showInLayout(Context layoutContext, LinearLayout layout) {
		// Old views are removed first so repeated calls don't stack banners in the same layout.
		layout.removeAllViews();
		AppConnect.getInstance(layoutContext).showBannerAd(layoutContext, layout);
	}

	@Override
	protected final void showAd(Context adContext, QuitAdContainer container) {
		AppConnect.getInstance(context).showAppOffers(adContext);
	}

	@Override
	protected final void setListener(AdListener listener) {
		super.setListener(listener);
		// Only NEVER_GOT or GET_FAILED start a fetch; GETTING and HAVE_GOT skip it, so later calls
		// do not repeat the request.
		if (getStatus() == GettingStatus.NEVER_GOT
				|| getStatus() == GettingStatus.GET_FAILED) {
			if (getStatus() == GettingStatus.NEVER_GOT) {
				// First call only: the keyed getInstance runs before any of the one-argument
				// getInstance calls below.
				AppConnect.getInstance(getIdKey(), getPidKey(), context);
				AppConnect.getInstance(context).setCrashReport(false);
			}
			// When offline, the status stays NEVER_GOT or GET_FAILED, so a later setListener tries
			// again.
			if (WallpaperManager.isNetworkAvailable(getAppContext())) {
				// Set before the request, so a result that arrives at once moves it to HAVE_GOT or
				// GET_FAILED afterwards.
				setStatus(GettingStatus.GETTING);
				AppConnect.getInstance(context).getPoints(new PointsNotifier(this));
				MobileDataTool.logInfo(this, "正在获取bobo point");
				new InitAdsThread(this).start();
			} else {
				MobileDataTool.logInfo(this, "网络没开，不能获取bobo point");
			}
		}
	}

	@Override
	protected final void onVisibilityChanged(boolean visibility) {
		if (!visibility && !WhiteUserManager.getInstance(context).isTrafficSwitchOn()) {
			AppConnect.getInstance(context).initUninstallAd(context);
		}
	}

	@Override
	public final void releaseContext() {
		super.releaseContext();
		AppConnect.getInstance(context).close();
	}

	@Override
	protected QuitAdView getQuitAdView(Context activityContext) {
		View view = AppConnect.getInstance(context).getPopAdView(activityContext);
		if (view == null) {
			return null;
		}
		// A pop-up view that is still attached is detached by clearing its whole parent, because a
		// view cannot be added under a second parent.
		ViewParent parent = view.getParent();
		if (parent != null) {
			ViewGroup group = (ViewGroup) parent;
			group.removeAllViews();
		}
		QuitAdView qa = new QuitAdView();
		qa.setView(view);
		return qa;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Points results for this object are moved to the Handler's thread before they are stored.
		handler.post(new AddPointsRunnable(this, pointTotal));
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// GET_FAILED lets the next setListener or refreshPoints start a new request.
		setStatus(GettingStatus.GET_FAILED);
		MobileDataTool.logError(this, "获取bobo point失败，请检查网络或者软件串号");
	}

	@Override
	protected final boolean isAdEnabled() {
		// Only the exact string "true" enables the switch; any other value, null included,
		// disables it. The method returns true in both cases.
		if ("true".equals(AppConnect.getInstance(context)
				.getConfig("IS_WHITE_USER"))) {
			WhiteUserManager.getInstance(context).enableSwitch();
		} else {
			WhiteUserManager.getInstance(context).disableSwitch();
		}
		return true;
	}

	@Override
	protected void onClosePopAd(Context activityContext) {
	}

	@Override
	protected void onShowMore(Context activityContext) {
		AppConnect.getInstance(context).showMore(activityContext);
	}

	@Override
	protected void onShowPopAd(Context activityContext) {
		AppConnect.getInstance(context).showPopAd(activityContext);
	}

	@Override
	protected void onShowPush(Context activityContext) {
	}

	@Override
	public void refreshPoints(Context context) {
		// No new request starts while one is GETTING. The Context parameter is unused, and
		// requests go through the field this.context.
		if (getStatus() != GettingStatus.GETTING) {
			if (WallpaperManager.isNetworkAvailable(getAppContext())) {
				setStatus(GettingStatus.GETTING);
				AppConnect.getInstance(this.context).getPoints(this);
				MobileDataTool.logInfo(this, "正在获取bobo point");
			} else {
				MobileDataTool.logInfo(this, "网络没开，不能获取bobo point");
			}
		}
	}
}
