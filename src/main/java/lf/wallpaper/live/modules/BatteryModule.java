/*
 * Shows the battery level as text. The template and paint color depend on whether the status reads
 * 1 (not charging) or anything else. parseExtra reads both templates and both colors from the
 * layout attributes before delegating to the base parser. updateText runs at construction and on
 * each battery notification; it picks the pair that matches the status and substitutes the level.
 */
package lf.wallpaper.live.modules;

import android.graphics.Color;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class BatteryModule extends TextModule implements InforListener {

	private int normalColor;
	private String normalText;
	private int chargingColor;
	private String chargingText;

	public BatteryModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY, this, this);
		updateText();
	}

	private void updateText() {
		InforBattery battery = (InforBattery) InforCenter.getInstance(null).getInfor(Concern.BATTERY);
		
		String text;
		// status 1: not charging
		if(battery.getStatus() == 1)
		{
			getPaint().setColor(normalColor);
			text = normalText;
		}
		else
		{
			getPaint().setColor(chargingColor);
			text = chargingText;
		}

		if(text.contains("battery"))
		{
			// replaceAll treats "battery" as a pattern and the level as replacement text; the
			// template "battery%" with level "80" yields "80%".
			text = text.replaceAll("battery", (String) battery.getValue());
		}
		
		setText(text);
	}

	@Override
	public final void parseExtra(XmlPullParser xmlParser) {
		try {
			normalText = ImageHolder.getAttributeOrDefault(xmlParser,
					"text", false, "电池电量:" + "battery%");
			chargingText = ImageHolder.getAttributeOrDefault(xmlParser,
					"charging_text", false, normalText);
			normalColor = Color.parseColor(ImageHolder.getAttributeOrDefault(
					xmlParser, "color", false, "#ffffff"));
			String chargingColorString = ImageHolder.getAttribute(xmlParser, "charging_color", false);
			if(chargingColorString!=null)
			{
				chargingColor = Color.parseColor(chargingColorString);
			}
			else
			{
				chargingColor = normalColor;
			}
		} catch (Exception e) {
		}
		super.parseExtra(xmlParser);
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.BATTERY, this);
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		updateText();
	}
}
