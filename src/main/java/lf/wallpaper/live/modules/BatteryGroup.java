/*
 * Switches the group's content between a "charge" and a "nocharge" subfolder according to battery
 * status, re-checking on each battery notification. loadFolder picks the subfolder and forwards to
 * the base loader only when it differs from the last one loaded. Repeated notifications with an
 * unchanged status therefore reload nothing.
 */
package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class BatteryGroup extends BaseModuleGroup implements InforListener {

	/**
	 * Last subfolder path passed to the base loader; it is null until the first load, so the first
	 * call always loads.
	 */
	private String lastState;

	public BatteryGroup(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY, this, this);
	}

	@Override
	public final void loadFolder(String srcFolder, int frameRotation) {
		InforBattery battery = (InforBattery) InforCenter.getInstance(null).getInfor(Concern.BATTERY);
		String folder;
		// status 1: not charging
		if(battery.getStatus()==1)
		{
			folder = srcFolder + "/" + "nocharge";
		}
		else
		{
			folder = srcFolder + "/" + "charge";
		}
		if(!folder.equals(lastState))
		{
			lastState = folder;
			super.loadFolder(folder, frameRotation);
		}
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.BATTERY, this);
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase base) {
		loadFolder(getFolder(), 0);
	}
}
