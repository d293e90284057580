/*
 * Runnable that decides whether the quit ad can be shown. When both the first platform and the
 * white-user data report HAVE_GOT, it hands over to DaEngine.tryShowAd. Otherwise it logs both
 * statuses and marks the container rewarded. In either case it then cancels the dialog it was
 * given.
 */
package com.fentalix.adsdk.wrapper;

import android.app.Dialog;
import android.content.Context;

import com.fentalix.controler.tools.MobileDataTool;

final class CheckAdStatusTask implements Runnable {
	private final Context context;
	private final Dialog dialog;
	private final QuitAdContainer callback;
	private final AdActions actions;
	private DaEngine owner;
	
	CheckAdStatusTask(DaEngine owner, Context context, QuitAdContainer callback, AdActions actions, Dialog dialog) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
		this.actions = actions;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		AdPlatform firstPlatform = owner.getPlatform("FIRST_DA_TYPE");
		if(firstPlatform.getStatus() == GettingStatus.HAVE_GOT && WhiteUserManager.getInstance(owner.context).getStatus() == GettingStatus.HAVE_GOT) {
			owner.tryShowAd(context, callback, actions);
		} else {
			// Both statuses are logged so the side that was not ready can be told apart.
			MobileDataTool.logInfo(this, "point状态：" + ((AdPlatform) owner.platforms.get("FIRST_DA_TYPE")).getStatus());
			MobileDataTool.logInfo(this, "da开关数据状态：" + WhiteUserManager.getInstance(owner.context).getStatus());
			actions.markRewarded(callback);
		}
		
		// Any exception from cancelling is printed and swallowed, so run still ends normally.
		try {
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
