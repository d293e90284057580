/*
 * Shows the alarm as text and, when that text contains "image", an alarm icon, refreshing on each
 * alarm notification from the info center. The constructor and onInforRefresh both re-read the
 * alarm and apply the text, then the image. That order matters because the image step checks the
 * text that was just set.
 */
package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforAlarm;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.TextImageModule;

import org.xmlpull.v1.XmlPullParser;

public class AlarmModule extends TextImageModule implements InforListener {

	private String textTemplate;
	
	public AlarmModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.AlARM, this, this);
		// Kept once so each refresh substitutes into the configured template, not into the
		// previous output.
		textTemplate = getText();
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.AlARM);
		applyAlarmText((InforAlarm) base);
		applyAlarmImage((InforAlarm) base);
	}

	private void applyAlarmText(InforAlarm inforAlarm) {
		if("".equals(inforAlarm.getValue()))
		{
			setText("");
		}
		else
		{
			if("".equals(textTemplate))
			{
				// With no template the text starts with "image", so a set alarm always gets the
				// icon as well.
				setText("image "+inforAlarm.getValue());
			}
			else
			{
				// replaceAll treats "time" as a pattern and the alarm value as replacement text.
				setText(textTemplate.replaceAll("time", (String) inforAlarm.getValue()));
			}
		}
	}
	
	private void applyAlarmImage(InforAlarm inforAlarm) {
		if(!"".equals(inforAlarm.getValue()))
		{
			if(getText().contains("image"))
			{
				setBitmap(getOwner().loadBitmap(getFolder()+"/alarm.png"));
			}
		}
	}

	@Override
	public final void reset() {
		super.reset();
		InforCenter.getInstance(null).removeListener(Concern.AlARM, this);
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase base) {
		InforBase infor = InforCenter.getInstance(null).getInfor(Concern.AlARM);
		applyAlarmText((InforAlarm) infor);
		applyAlarmImage((InforAlarm) infor);
	}
}
