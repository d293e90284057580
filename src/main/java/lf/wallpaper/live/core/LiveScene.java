package lf.wallpaper.live.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.SurfaceHolder;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.view.tools.anim.SensorAnimView;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.AnimElement;
import com.fentalix.view.tools.anim.modules.AnimTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import lf.wallpaper.live.modules.AlarmModule;
import lf.wallpaper.live.modules.BatteryGroup;
import lf.wallpaper.live.modules.BatteryImageModule;
import lf.wallpaper.live.modules.BatteryModule;
import lf.wallpaper.live.modules.BgGroup;
import lf.wallpaper.live.modules.ClockModule;
import lf.wallpaper.live.modules.ClockNumModule;
import lf.wallpaper.live.modules.ClockWallModule;
import lf.wallpaper.live.modules.DateModule;
import lf.wallpaper.live.modules.NetModule;
import lf.wallpaper.live.modules.WeekModule;

/**
 * A wallpaper scene read from a folder on disk (modules.xml and the files it names), drawn every
 * 30 ms on a surface while shown. Touches on elements start their gesture and time animations.
 */
public final class LiveScene extends SensorAnimView implements AnimTarget, Runnable {

	static {
		// the tag of each live module is also its default folder
		ModuleFactory.modulesByName.put("bg", BgGroup.class);
		// Registered in ModuleFactory's shared map when this class loads, before any scene reads
		// modules.xml.
		ModuleFactory.modulesByName.put("battery_group", BatteryGroup.class);
		ModuleFactory.modulesByName.put("battery_image", BatteryImageModule.class);
		ModuleFactory.modulesByName.put("battery", BatteryModule.class);
		ModuleFactory.modulesByName.put("clock", ClockModule.class);
		ModuleFactory.modulesByName.put("clock_num", ClockNumModule.class);
		ModuleFactory.modulesByName.put("clock_wall", ClockWallModule.class);
		ModuleFactory.modulesByName.put("date", DateModule.class);
		ModuleFactory.modulesByName.put("week", WeekModule.class);
		ModuleFactory.modulesByName.put("alarm", AlarmModule.class);
		ModuleFactory.modulesByName.put("net", NetModule.class);
	}

	/**
	 * Main looper, so each frame and the sensor start and stop happen on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private SurfaceHolder holder;

	/** Must be built on the main thread: the modules make Handlers and subscribe to InforCenter. */
	public LiveScene(Context context, String path) {
		super(context);
		InforCenter.getInstance(context);
		loadModules(path);
		setContent(this);
		dispatchEvent("always_run");
		dispatchStatus("", 0, 0);
	}

	/** Draws on holder every 30 ms and listens to the accelerometer; null stops both. */
	void show(SurfaceHolder holder) {
		// Drops a pending frame so that two draw loops never run at once.
		handler.removeCallbacks(this);
		// A sensor is registered only while a holder is shown, so it is unregistered only then.
		if (this.holder != null) {
			unregisterSensor();
		}
		this.holder = holder;
		if (holder != null) {
			registerSensor();
			handler.post(this);
		}
	}

	@Override
	public void run() {
		Canvas canvas = null;
		try {
			// lockCanvas can return null when the surface is not ready. That frame is skipped, but
			// the loop continues.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.BLACK);
				draw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Unlocks only a canvas that was actually locked.
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
		// Reschedules even after a failed frame; only show removes the callback.
		handler.postDelayed(this, 30);
	}

	@Override
	public int computeWidth(int stdWidth, int stdHeight, Display display) {
		// Keeps the scene's aspect at full display height: a 960x800 scene on a 1280-high display
		// is 1536 wide.
		return stdWidth * display.getHeight() / stdHeight;
	}

	@Override
	public int computeHeight(Display display) {
		return display.getHeight();
	}

	/** file (it may begin with "/") in the folder sub of the scene, or null when there is none. */
	@Override
	public File getFile(String file, String sub) {
		// File(parent, child) joins the two, so a leading "/" in file still resolves inside the
		// folder.
		File f = new File(new File(getPath(), sub), file);
		// Directories and missing files both give null.
		return f.isFile() ? f : null;
	}

	@Override
	public InputStream openStream(String file, String sub) {
		File f = getFile(file, sub);
		try {
			// null when the file is missing or cannot be opened. The caller must close the stream.
			return f == null ? null : new FileInputStream(f);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public Bitmap loadBitmap(String file) {
		File f = getFile(file, "");
		// decodeFile also returns null for an unreadable image.
		return f == null ? null : BitmapFactory.decodeFile(f.getPath());
	}

	/** The image of one frame of a folder: folder/frame.png. */
	@Override
	public Bitmap loadScaledBitmap(String folder, int frame) {
		// Frame 3 of folder "fish" is read from "fish/3.png" under the scene folder.
		return loadBitmap(folder + "/" + frame + ".png");
	}

	@Override
	public void onPress(AnimElement element, int x, int y) {
		// A press sends the element's id as a command, with the touch point.
		dispatchCommand(element.getId(), x, y);
	}

	@Override
	public void onMove(AnimElement element, int x, int y) {
		dispatchMove(x, y);
	}

	@Override
	public void onEnd(AnimElement element) {
		// The end of a touch triggers the element's id; a click inside also dispatches it as an
		// event.
		dispatchTrigger(element.getId());
	}

	@Override
	public void onStart(AnimElement element) {
		dispatchEvent(element.getId());
	}
}
