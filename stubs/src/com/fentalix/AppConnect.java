/*
 * Stand-in for the offer-wall SDK (points balance, offer wall, pop and banner ads) that the app calls as
 * com.fentalix.AppConnect. The real service cannot be had here. This one answers unpaid: the balance is 0,
 * reported through getUpdatePoints (never the failure callback), and only a test's own awardPoints call raises
 * it; the white-user config is "true" (the offers switch on); no ad is shown.
 */
package com.fentalix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class AppConnect {
	private static AppConnect instance;
	private int points;

	public static AppConnect getInstance(String appId, String appPid, Context context) {
		return getInstance(context);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setCrashReport(boolean report) {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		points -= amount;
		notifier.getUpdatePoints("积分", points);
	}

	/** Only tests call this: the app itself never gives points. */
	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		if (notifier != null) {
			notifier.getUpdatePoints("积分", points);
		}
	}

	public String getConfig(String key) {
		return "IS_WHITE_USER".equals(key) ? "true" : null;
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}

	public View getPopAdView(Context context) {
		return null;
	}

	public void showBannerAd(Context context, LinearLayout layout) {
	}

	public void showAppOffers(Context context) {
	}

	public void showMore(Context context) {
	}

	public void initUninstallAd(Context context) {
	}

	public void close() {
	}

	public AdInfo getAdInfo() {
		return null;
	}

	public List<AdInfo> getAdInfoList() {
		return new ArrayList<AdInfo>();
	}

	public void clickAd(Context context, String adId) {
	}
}
