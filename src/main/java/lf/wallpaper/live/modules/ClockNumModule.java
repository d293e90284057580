/*
 * Shows the time as text. If the configured text is empty, the raw time value is shown; otherwise
 * the configured text is shown with "hour" and "minute" replaced by those calendar fields. The
 * template is captured once at construction, so each notification substitutes into the original
 * rather than the previous output.
 */
package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforTime;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class ClockNumModule extends TextModule implements InforListener {

	private String textTemplate;
	
	public ClockNumModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.TIME, this, this);
		textTemplate = getText();
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.TIME);
		updateText(base);
	}

	private void updateText(InforBase infor) {
		InforTime time = (InforTime) infor;
		if("".equals(textTemplate))
		{
			setText((String) time.getValue());
		}
		else
		{
			String temp = textTemplate;
			if(temp.contains("hour"))
			{
				// HOUR_OF_DAY is the 24-hour field; if the fields read "21" and "7", then
				// "hour:minute" becomes "21:7".
				temp = temp.replaceAll("hour", time.getField(Calendar.HOUR_OF_DAY));
			}
			if(temp.contains("minute"))
			{
				temp = temp.replaceAll("minute", time.getField(Calendar.MINUTE));
			}
			setText(temp);
		}
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.TIME, this);
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		updateText(infor);
	}
}
