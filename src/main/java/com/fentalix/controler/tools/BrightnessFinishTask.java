/*
 * A timer task that finishes the given BrightnessActivity when run and then cancels itself.
 */
package com.fentalix.controler.tools;

import java.util.TimerTask;

final class BrightnessFinishTask extends TimerTask {
	
	private BrightnessActivity activity;
	
	BrightnessFinishTask(BrightnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.finish();
		cancel();
	}
}
