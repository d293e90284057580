/*
 * Shows the date as text. If the configured text is empty, the raw date value is shown. Otherwise
 * the configured text is shown with "month_en", "month" and "day" replaced by formatted date
 * parts. Each notification re-reads the date from the info center rather than using the value
 * passed in.
 */
package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforDate;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class DateModule extends TextModule implements InforListener {

	private String textTemplate;
	
	public DateModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.DATE, this, this);
		// Captured once, so repeated updates substitute into the original template.
		textTemplate = getText();
		updateText();
	}

	private void updateText() {
		InforDate infor = (InforDate) InforCenter.getInstance(null).getInfor(Concern.DATE);

		if("".equals(textTemplate))
		{
			setText((String) infor.getValue());
		}
		else
		{
			String temp = textTemplate;
			// "month_en" must be replaced before "month", since "month" also matches inside
			// "month_en" and would leave "_en" behind.
			if(temp.contains("month_en"))
				temp = temp.replaceAll("month_en", infor.format(-1));
			if(temp.contains("month"))
				temp = temp.replaceAll("month", infor.format(Calendar.MONTH));
			if(temp.contains("day"))
				temp = temp.replaceAll("day", infor.format(Calendar.DAY_OF_MONTH));
			setText(temp);
		}
	}

	@Override
	public final void reset() {
		super.reset();
		InforCenter.getInstance(null).removeListener(Concern.DATE, this);
	}
	
	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		updateText();
	}

}
