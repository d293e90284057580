/*
 * Stores a fetched points total, logs it and marks the fetch HAVE_GOT, reaching the platform
 * through a PointsNotifier; it runs on the Handler's thread.
 */
package com.fentalix.da.wrapper.bobo;

import com.fentalix.adsdk.wrapper.GettingStatus;
import com.fentalix.controler.tools.MobileDataTool;

final class AwardPointsRunnable implements Runnable {
	private PointsNotifier notifier;
	private final int points;

	AwardPointsRunnable(PointsNotifier notifier, int points) {
		this.notifier = notifier;
		this.points = points;
	}

	@Override
	public final void run() {
		notifier.platform.setPoints(points);
		MobileDataTool.logInfo(this, "获取bobo point成功：" + points);
		notifier.platform.setStatus(GettingStatus.HAVE_GOT);
	}
}
