/*
 * Points callback for the first fetch started in SubDaPlatform.setListener. On success it posts an
 * AwardPointsRunnable to the platform's Handler, so the total and the status change on that
 * thread; on failure it sets GET_FAILED at once on the calling thread.
 */
package com.fentalix.da.wrapper.bobo;

import com.fentalix.UpdatePointsNotifier;
import com.fentalix.adsdk.wrapper.GettingStatus;
import com.fentalix.controler.tools.MobileDataTool;

/**
 * 获取积分通知
 * 
 */
final class PointsNotifier implements UpdatePointsNotifier {
	final SubDaPlatform platform;

	PointsNotifier(SubDaPlatform platform) {
		this.platform = platform;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		platform.handler.post(new AwardPointsRunnable(this, pointTotal));
	}

	@Override
	public final void getUpdatePointsFailed(String error) {
		platform.setStatus(GettingStatus.GET_FAILED);
		MobileDataTool.logError(this, "获取bobo point失败，请检查网络或者软件串号");
	}
}
