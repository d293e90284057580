/*
 * Draws a battery gauge from a background image plus a fill image cropped to the battery level.
 * The "style" attribute selects one of three shapes: a horizontal fill, a vertical fill from the
 * bottom, or a pie wedge. Battery notifications reload both images from the charging or
 * non-charging set. updateLevel turns a level into the source and destination rectangles, and into
 * the clip path for the pie. While charging, draw animates the fill from the real level up to 100,
 * holds it there, then restarts.
 */
package lf.wallpaper.live.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.AnimElement;

import org.xmlpull.v1.XmlPullParser;

public class BatteryImageModule extends AnimElement implements InforListener {

	private int style;

	/**
	 * Real level from the last notification; currentLevel is the level currently drawn, which the
	 * charging animation moves above this value.
	 */
	private int batteryLevel;

	private Bitmap chargeBitmap;
	private Bitmap chargeBgBitmap;
	private float currentLevel;
	private Rect chargeSrcRect;
	private Rect srcRect;
	private RectF dstRectF;
	private boolean charging;
	private Path clipPath;
	/**
	 * Frames spent holding the full gauge after the charging animation reaches 100.
	 */
	private int frameCounter;

	public BatteryImageModule(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY, this, this);
		InforBase base = InforCenter.getInstance(null).getInfor(Concern.BATTERY);
		refreshBitmaps(base);
	}

	@SuppressWarnings("deprecation")
	private void updateLevel(float level) {
		currentLevel = level;
		if (chargeBitmap != null) {
			float right = chargeBitmap.getWidth();
			float bottom = chargeBitmap.getHeight();
			float left = getBounds().left;
			float top = getBounds().top;
			float right_dst = getBounds().width();
			float bottom_dst = getBounds().height();
			float srcTop = 0;
			if (style == 0) {
				// Style 0 crops the width: with a 200 px wide image at level 40, the source right
				// becomes 80 and the destination spans 40% of the bounds width.
				right = right * level / 100;
				right_dst = right_dst * level / 100;
			} else if (style == 1) {
				float fillHeight = getBounds().height() * level / 100;
				// Moves the destination top down so the fill stays anchored to the bottom; the
				// source takes the bottom slice, so a 100 px high image at level 30 maps rows 70
				// to 100.
				top = (int) getBounds().height() + top - fillHeight;
				bottom_dst = bottom_dst * level / 100;
				bottom = bottom * level / 100;
				// fill from the bottom of the source bitmap
				srcTop = chargeBitmap.getHeight() - bottom;
			} else if (style == 2) {
				int size;
				float centerX;
				float centerY;
				if (getBounds().height() > getBounds().width()) {
					size = (int) getBounds().height();
					centerX = getBounds().centerX();
					centerY = getBounds().centerY();
				} else {
					size = (int) getBounds().width();
					centerX = getBounds().centerX();
					centerY = getBounds().centerY();
				}
				float radius = size / 2;
				// The wedge covers the empty share of the circle: level 75 gives endAngle 0, a
				// quarter turn clockwise from 12 o'clock.
				float endAngle = -90 + (360 * (100 - level) / 100);
				Path clip = new Path();
				clip.moveTo(centerX, centerY);
				clip.lineTo((float) (centerX + radius
								* Math.cos(-0.5 * Math.PI)),
						(float) (centerY + radius * Math
								.sin(-0.5 * Math.PI)));
				clip.lineTo(
						(float) (centerX + radius
								* Math.cos(endAngle * Math.PI / 180)),
						(float) (centerY + radius
								* Math.sin(endAngle * Math.PI / 180)));
				clip.close();
				clip.addArc(new RectF(centerX - radius, centerY - radius, centerX
								+ radius, centerY + radius), -90, endAngle - (-90));
				// draw removes this wedge with Region.Op.DIFFERENCE, so the visible part of the
				// fill is the remaining level share.
				clipPath = clip;
			}
			chargeSrcRect = new Rect(0, (int) srcTop, (int) right,
					(int) (bottom + srcTop));
			dstRectF = new RectF(left, top, left + right_dst, top + bottom_dst);
		}
	}

	@Override
	public final void loadFolder(String srcFolder, int rotation) {}
	
	@Override
	public final void parseExtra(XmlPullParser xmlParser) {
		try {
			style = ImageHolder.getIntAttribute(
					xmlParser, "style", false, 0);
		} catch (Exception e) {
		}
	}
	
	@Override
	public final void updateLayout() {
		// Rebuilds the rectangles from the new bounds at the level currently shown.
		updateLevel(currentLevel);
	}

	private void refreshBitmaps(InforBase base) {
		InforBattery battery = (InforBattery) base;
		// Previous images are recycled before replacement, so nothing else may still be drawing
		// them.
		if (chargeBitmap != null) {
			chargeBitmap.recycle();
		}
		if(chargeBgBitmap != null)
		{
			chargeBgBitmap.recycle();
		}

		// status 0: charging
		if (battery.getStatus() == 0) {
			chargeBitmap = getOwner().loadBitmap(getFolder() + "/charge.png");
			chargeBgBitmap = getOwner().loadBitmap(getFolder() + "/charge_bg.png");
			charging = true;
		} else {
			charging = false;
			chargeBitmap = getOwner().loadBitmap(getFolder() + "/nocharge.png");
			chargeBgBitmap = getOwner().loadBitmap(getFolder() + "/nocharge_bg.png");
		}
		// The value is parsed as an integer string; the gauge first shows this real level, and the
		// charging animation starts from it.
		batteryLevel = Integer.valueOf((String) battery.getValue());
		updateLevel(batteryLevel);
		if(chargeBgBitmap != null)
		{
			srcRect = new Rect(0, 0, chargeBgBitmap.getWidth(), chargeBgBitmap.getHeight());
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if(charging)
		{
			if(currentLevel<100)
			{
				// The step makes the climb take 50 − level/5 frames: at level 50 each frame adds
				// 1.25, and 100 is reached after 40 frames.
				currentLevel += (100.0F - batteryLevel) / (50.0F - batteryLevel / 5.0F);
				if(currentLevel>100)
					currentLevel = 100f ;
				updateLevel(currentLevel);
			}
			else if(frameCounter<20)
			{
				frameCounter++;
			}
			else
			{
				// After 20 held frames the next frame resets the counter and drops back to the
				// real level, which restarts the climb.
				frameCounter = 0;
				updateLevel(batteryLevel);
			}
		}
		if(chargeBgBitmap != null)
			canvas.drawBitmap(chargeBgBitmap, srcRect, getBounds(), getPaint());
		if (chargeBitmap != null) {
			if(style == 2)
			{
				canvas.save();
				canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
				canvas.drawBitmap(chargeBitmap, chargeSrcRect, dstRectF, getPaint());
				canvas.restore();	
			}
			else
				canvas.drawBitmap(chargeBitmap, chargeSrcRect, dstRectF, getPaint());
		}
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.BATTERY, this);
		if (chargeBitmap != null) {
			chargeBitmap.recycle();
			chargeBitmap = null;
		}
		if(chargeBgBitmap != null)
		{
			chargeBgBitmap.recycle();
			chargeBgBitmap = null;
		}
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase infor) {
		refreshBitmaps(infor);
	}

}
