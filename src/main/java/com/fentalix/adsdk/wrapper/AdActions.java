/*
 * Default reactions of the ad flow. It opens the not-enough-points activity, flags a container as
 * rewarded, and from showAdPage shows the network error dialog.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.Intent;

import com.fentalix.da.wrapper.activity.DialogHelper;
import com.fentalix.da.wrapper.activity.PointNotEnoughActivity;

/**
 * 广告显示模块动作集合。子类可重写各动作。
 */
public abstract class AdActions {
	
	/**
	 * 打开积分不足页面。
	 */
	public void showPointNotEnough(Context context) {
		context.startActivity(new Intent(context, PointNotEnoughActivity.class));
	}
	
	/**
	 * 将容器标记为已奖励。
	 * @param container
	 */
	public void markRewarded(QuitAdContainer container) {
		// CheckAdStatusTask calls this as its fallback when the first platform or the white-user
		// data has not reached HAVE_GOT.
		container.enabled = true;
	}
	
	public void showAdPage(Context context) {
		DialogHelper.showNetworkErrorDialog(context);
	}
}
