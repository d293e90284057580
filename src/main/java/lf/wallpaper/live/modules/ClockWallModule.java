/*
 * Draws an analog clock: a face image plus hour, minute and second hand images, each drawn over
 * the full bounds and rotated about their center. Time notifications recompute the three angles.
 * When a second hand exists, loadFolder schedules a ClockTickRunnable one second later on a
 * Handler, and onInforRefresh reschedules it. getBounds is overridden so that the drawing area is
 * a square as wide as the element.
 */
package lf.wallpaper.live.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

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

public class ClockWallModule extends AnimElement implements InforListener {

	private Bitmap clockFace;
	private Bitmap hourHand;
	private int hourAngle;
	private int secondAngle;
	private int minuteAngle;
	private Bitmap minuteHand;
	private Bitmap secondHand;
	private Rect srcRect;

	Runnable tickTask;
	Handler handler;

	public ClockWallModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.TIME, this, this);
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.TIME);
		updateAngles((InforTime)base);
	}
	
	void updateAngles(InforTime time) {
		
		String hourOfDay = time.getField(Calendar.HOUR_OF_DAY);
		String minute = time.getField(Calendar.MINUTE);
		String second = time.getField(Calendar.SECOND);
		int hour = Integer.valueOf(hourOfDay);
		int min = Integer.valueOf(minute);
		int sec = Integer.valueOf(second);
		// Thirty degrees per hour plus half a degree per minute, truncated: at 14:30 this gives
		// 420 + 15 = 435, the same as 75 on the dial.
		hourAngle = hour * 30 + min / 2;
		// Six degrees per minute plus one per ten seconds: 30 minutes 45 seconds gives 180 + 4 =
		// 184, and the second hand gets 270.
		minuteAngle = min * 6 + sec / 10;
		secondAngle = sec * 6;
	}

	@Override
	public final void updateLayout() {
	}

	@Override
	public final void draw(Canvas canvas) {
		MyRect rect = getBounds();
		if (clockFace != null) {
			// All four images share srcRect, which is taken from the face size, so the hand images
			// are sampled over the face's dimensions.
			canvas.drawBitmap(clockFace, srcRect, rect, getPaint());
		}
		if (hourHand != null) {
			canvas.save();
			canvas.rotate(hourAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(hourHand, srcRect, rect, getPaint());
			canvas.restore();
		}
		if (minuteHand != null) {
			canvas.save();
			canvas.rotate(minuteAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(minuteHand, srcRect, rect, getPaint());
			canvas.restore();
		}
		if (secondHand != null) {
			canvas.save();
			canvas.rotate(secondAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(secondHand, srcRect, rect, getPaint());
			canvas.restore();
		}
	}

	@Override
	public final void loadFolder(String srcFolder, int rotation) {
		// Old bitmaps are recycled before reloading, so a repeated load does not keep the previous
		// images.
		if (clockFace != null) {
			clockFace.recycle();
		}
		clockFace = getOwner().loadBitmap(getFolder() + "/clock_bg.png");
		if (hourHand != null) {
			hourHand.recycle();
		}
		hourHand = getOwner().loadBitmap(getFolder() + "/hand_hour.png");
		if (minuteHand != null) {
			minuteHand.recycle();
		}
		minuteHand = getOwner().loadBitmap(getFolder() + "/hand_min.png");
		if (secondHand != null) {
			secondHand.recycle();
		}
		secondHand = getOwner().loadBitmap(getFolder() + "/hand_sec.png");
		if (secondHand != null) {
			// Handler() binds to the calling thread's Looper, so the tick runs on the thread that
			// called loadFolder.
			handler = new Handler();
			tickTask = new ClockTickRunnable(this);
			handler.postDelayed(tickTask, 1000);
		}
		if(clockFace != null)
		{
			srcRect = new Rect(0, 0, clockFace.getWidth(), clockFace.getHeight());
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser xmlParser) {

	}

	@Override
	public final void reset() {
		if (clockFace != null) {
			clockFace.recycle();
			clockFace = null;
		}
		if (hourHand != null) {
			hourHand.recycle();
			hourHand = null;
		}
		if (minuteHand != null) {
			minuteHand.recycle();
			minuteHand = null;
		}
		if (secondHand != null) {
			secondHand.recycle();
			secondHand = null;
		}
		if (handler != null) {
			if (tickTask != null) {
				handler.removeCallbacks(tickTask);
			}
		}
		InforCenter.getInstance(null).removeListener(Concern.TIME, this);
	}

	@Override
	protected final MyRect getBounds() {
		// Changes the base bounds in place, setting the height equal to the width from the
		// unadjusted left and top, so a 300-wide element draws in a 300 × 300 square.
		MyRect bounds = super.getBounds();
		bounds.set(bounds.superLeft(), bounds.superTop(), bounds.superLeft()
				+ bounds.width(), bounds.superTop() + bounds.width());
		return bounds;
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		updateAngles((InforTime)infor);
		if (hourHand != null) {
			if (tickTask != null) {
				// Removing before posting keeps a single pending tick; the tickTask check also
				// guards the handler, which exists only after loadFolder found a second hand.
				handler.removeCallbacks(tickTask);
				handler.postDelayed(tickTask, 1000);
			}
		}
	}
}
