/*
 * Shows weekday text driven by the WEEK information from InforCenter. The text parsed at
 * construction becomes a template, updateText applies it once and again on every refresh, and
 * reset removes the listener before the parent reset.
 */
package lf.wallpaper.live.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforWeek;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class WeekModule extends TextModule implements InforListener {

	private String pattern;
	
	public WeekModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser parser) {
		super(owner, scaler, parser);
		
		InforCenter.getInstance(null).addListener(Concern.WEEK, this, this);
		// Captured before the first setText so the original template is not lost when the
		// displayed text changes.
		pattern = this.getText();
		
		updateText(InforCenter.getInstance(null).getInfor(Concern.WEEK));
	}
	
	private void updateText(InforBase inf) {
		InforWeek week = (InforWeek)inf;
		// An empty template shows the raw week value; otherwise each placeholder is replaced with
		// the name from InforWeek.getWeekName in style 1 or 2, and the week value passed in is not
		// used.
		if ("".equals(pattern)){
			setText((String)week.getValue());
		}else{
			String text = pattern;
			if (text.contains("week_zhou")) {
				text = text.replaceAll("week_zhou", InforWeek.getWeekName(1));
			}
			if (text.contains("week_en")) {
				text = text.replaceAll("week_en", InforWeek.getWeekName(2));
			}
			setText(text);
		}
	}
	
	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.WEEK, this);
		super.reset();
	}
	
	@Override
	public void onInforRefresh(Concern concern, InforBase inf) {
		updateText(inf);
	}

}
