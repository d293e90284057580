/*
 * Runnable posted to the platform's Handler that stores a fetched points total and marks the fetch
 * HAVE_GOT.
 */
package com.fentalix.da.wrapper.bobo;

import com.fentalix.adsdk.wrapper.GettingStatus;
import com.fentalix.controler.tools.MobileDataTool;

final class AddPointsRunnable implements Runnable {
	private SubDaPlatform platform;
	private final int points;

	AddPointsRunnable(SubDaPlatform platform, int points) {
		this.platform = platform;
		this.points = points;
	}

	@Override
	public final void run() {
		// Points are set before the status, so anything that sees HAVE_GOT already reads the new
		// total.
		platform.setPoints(points);
		MobileDataTool.logInfo(this, "获取bobo point成功：" + points);
		platform.setStatus(GettingStatus.HAVE_GOT);
	}
}
