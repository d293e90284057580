/*
 * AdActions callbacks bound to one PointNotEnoughActivity that drive its labels through payment: a
 * shortfall schedules a points refresh, a reward shows the new total and schedules the success
 * toast and the close, and the ad-page case shows a network message. Delayed work uses Handlers on
 * the calling thread's looper.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.os.Handler;

import com.fentalix.adsdk.wrapper.AdActions;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.QuitAdContainer;

final class PayCallback extends AdActions {
	
	final PointNotEnoughActivity activity;//积分不足页面
	
	PayCallback(PointNotEnoughActivity pointNotEnoughActivity) {
		this.activity = pointNotEnoughActivity;
	}
	
	//显示积分不足界面
	@Override
	public final void showPointNotEnough(Context context) {
		// RefreshPointTask runs 3 seconds later, stopping the spinner and redrawing the counts.
		new Handler().postDelayed(new RefreshPointTask(this), 3000);//更新积分
	}
	
	@Override
	public final void markRewarded(QuitAdContainer item) {
		activity.collectPointText.setText("积分足够，正在支付积分...".replace("积分", activity.pointName));
		activity.currentPointNumberText.setText(DaEngine.getInstance(activity).getPoints() + "");
		String temp = "当前积分:".replace("积分", activity.pointName);
		activity.currentPointText.setText(temp + DaEngine.getInstance(activity).getPoints());
		activity.collectPointText.setEnabled(false);
		// paymentDone makes the toast at 3 s and the close at 5 s get scheduled once, even if
		// markRewarded fires again.
		if (!activity.paymentDone) {
			activity.paymentDone = true;
			new Handler().postDelayed(new PaySuccessToastTask(this), 3000);//支付成功的Toast提示	
			new Handler().postDelayed(new FinishActivityTask(this), 5000);//5秒后关闭积分不足页面
		}
	}
	
	@Override
	public final void showAdPage(Context context) {
		activity.collectPointText.setText("您的网络没开,请重新设置网络");
		activity.currentPointNumberText.setText("");
		String temp = "当前积分:".replace("积分", activity.pointName);
		activity.currentPointText.setText(temp);
		temp = "所需积分:".replace("积分", activity.pointName);
		activity.needPointText.setText(temp);
		activity.refreshIcon.clearAnimation();
		activity.collectPointText.setEnabled(false);
	}
}
