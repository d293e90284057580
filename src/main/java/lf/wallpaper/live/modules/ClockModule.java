/*
 * Renders the hour and minute as four digit images with a separator image between them, choosing
 * each digit's file by its numeric value. Time notifications reload the digit bitmaps, and
 * loadFolder loads the separator and also refreshes the digits. updateLayout divides the bounds
 * into five slots. draw reads every bitmap and rectangle without null checks, so loadFolder and
 * updateLayout must have run before it.
 */
package lf.wallpaper.live.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforTime;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.AnimElement;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class ClockModule extends AnimElement implements InforListener {

	private Bitmap hourTens;
	private Bitmap hourUnits;
	private Bitmap dotBitmap;
	private Bitmap minuteTens;
	private Bitmap minuteUnits;
	private Rect digitRect1;
	private Rect digitRect2;
	private Rect digitRect4;
	private Rect digitRect5;
	private Rect dotRect;
	/**
	 * Source rectangle covering the separator image; draw uses it for all five bitmaps, so each
	 * digit image is sampled over the separator's dimensions.
	 */
	private Rect dotSrcRect;

	public ClockModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.TIME, this, this);
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.TIME);
		updateDigits(base);
	}
	
	private void updateDigits(InforBase infor) {
		InforTime time = (InforTime) infor;
		int hour = Integer.valueOf(time.getField(Calendar.HOUR_OF_DAY));
		int minute = Integer.valueOf(time.getField(Calendar.MINUTE));
		// The hour is the 24-hour field, so 21:07 loads 2.png, 1.png, 0.png and 7.png from the
		// folder.
		String hourTensPath = getFolder() + "/"+  Integer.toString(hour/10) +".png";
		String hourUnitsPath = getFolder() + "/"+  Integer.toString(hour%10) +".png";
		String minuteTensPath = getFolder() + "/"+  Integer.toString(minute/10) +".png";
		String minuteUnitsPath = getFolder() + "/"+  Integer.toString(minute%10) +".png";
		hourTens = getOwner().loadBitmap(hourTensPath);
		hourUnits = getOwner().loadBitmap(hourUnitsPath);
		minuteTens = getOwner().loadBitmap(minuteTensPath);
		minuteUnits = getOwner().loadBitmap(minuteUnitsPath);
	}

	@Override
	public final void updateLayout() {
		MyRect rect = getBounds();
		// Rectangles are created on the first layout and reused afterwards, so repeated layouts
		// allocate nothing.
		if(digitRect1==null)
		{
			// Each slot is a fifth of the width, and the next slot starts one pixel past the
			// previous right edge. For left 0 and width 500 the slots are 0–100, 101–201, 202–302,
			// 303–403 and 404–504.
			digitRect1 = new Rect((int)rect.left, (int)rect.top, (int)(rect.left+rect.width()/5.0F), (int)(rect.bottom));
		}
		else
		{
			digitRect1.set((int)rect.left, (int)rect.top, (int)(rect.left+rect.width()/5.0F), (int)(rect.bottom));
		}
		if(digitRect2==null)
		{
			// Each slot is placed from the one before it, so these blocks must stay in this order.
			digitRect2 = new Rect((int)(digitRect1.right+1), (int)rect.top, (int)(digitRect1.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		else
		{
			digitRect2.set((int)(digitRect1.right+1), (int)rect.top, (int)(digitRect1.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		if(dotRect==null)
		{
			dotRect = new Rect((int)(digitRect2.right+1), (int)rect.top, (int)(digitRect2.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		else
		{
			dotRect.set((int)(digitRect2.right+1), (int)rect.top, (int)(digitRect2.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		if(digitRect4==null)
		{
			digitRect4 = new Rect((int)(dotRect.right+1), (int)rect.top, (int)(dotRect.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		else
		{
			digitRect4.set((int)(dotRect.right+1), (int)rect.top, (int)(dotRect.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		if(digitRect5==null)
		{
			digitRect5 = new Rect((int)(digitRect4.right+1), (int)rect.top, (int)(digitRect4.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
		else
		{
			digitRect5.set((int)(digitRect4.right+1), (int)rect.top, (int)(digitRect4.right+1+rect.width()/5.0F), (int)(rect.bottom));
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawBitmap(hourTens, dotSrcRect, digitRect1, getPaint());
		canvas.drawBitmap(hourUnits, dotSrcRect, digitRect2, getPaint());
		canvas.drawBitmap(dotBitmap, dotSrcRect, dotRect, getPaint());
		canvas.drawBitmap(minuteTens, dotSrcRect, digitRect4, getPaint());
		canvas.drawBitmap(minuteUnits, dotSrcRect, digitRect5, getPaint());
	}

	@Override
	public final void loadFolder(String srcFolder, int rotation) {
		dotBitmap = getOwner().loadBitmap(getFolder()+"/dot.png");
		// dot.png must exist in the folder, because its size is read straight away.
		dotSrcRect = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.TIME);
		// Also reloads the digits so they come from the folder currently set.
		updateDigits(base);
	}

	@Override
	protected final void parseExtra(XmlPullParser xmlParser) {

	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.TIME, this);
		// Recycled bitmaps are set to null so that a second reset does not recycle them again.
		if (hourTens != null) {
			hourTens.recycle();
			hourTens = null;
		}
		if (hourUnits != null) {
			hourUnits.recycle();
			hourUnits = null;
		}
		if (dotBitmap != null) {
			dotBitmap.recycle();
			dotBitmap = null;
		}
		if (minuteTens != null) {
			minuteTens.recycle();
			minuteTens = null;
		}
		if (minuteUnits != null) {
			minuteUnits.recycle();
			minuteUnits = null;
		}
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		updateDigits(infor);
	}
}
