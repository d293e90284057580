package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforTime;

// Refreshes the clock from the current time and reschedules itself every second.
final class ClockTickRunnable implements Runnable {
	
	private ClockWallModule module;
	
	ClockTickRunnable(ClockWallModule module) {
		this.module = module;
	}

	@Override
	public final void run() {
		// Reads the current time on every tick and reposts the shared task, so the clock keeps
		// ticking until that task is removed from the handler.
		InforTime time = (InforTime)InforCenter.getInstance(null).getInfor(Concern.TIME);
		module.updateAngles(time);
		module.handler.postDelayed(module.tickTask, 1000);
	}
}
