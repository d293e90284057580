package lf.wallpaper.live.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fentalix.controler.tools.FileListCache;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.livewallpaper.controler.content.WallpaperPaths;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.SensorAnimView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import lf.wallpaper.view.content.activity.LWPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveSceneTest {

	/** InforCenter keeps the first application context for good; each test has a new one. */
	@Before
	public void newInforCenter() throws Exception {
		Field instance = InforCenter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Sends a DOWN and then an UP at one point. The UP closes the gesture so the next call starts
	 * a new one. Only the DOWN's answer is returned.
	 */
	static boolean touches(LiveScene scene, int x, int y) {
		long t = SystemClock.uptimeMillis();
		boolean hit = scene.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		scene.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		return hit;
	}

	@Test
	public void engineDrawsTheSetSceneAnimatesItAndReloadsOnANewOne() throws Exception {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		// The scene is written before the engine is created so that onCreate loads it.
		SceneFolder.write(new File(WallpaperPaths.getLocalDir(service)));
		LiveWallpaperService.SceneEngine engine = (LiveWallpaperService.SceneEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		LiveScene scene = engine.scene;

		// clock, date and battery are built from the scene's tags; the sun starts at the top
		assertTrue(touches(scene, 100, 430));
		assertTrue(touches(scene, 400, 420));
		assertTrue(touches(scene, 400, 10));
		assertTrue(touches(scene, 280, 90));

		// The scene is 960 design units wide: 960 × 470/800 = 564 px.
		Canvas canvas = new Canvas(Bitmap.createBitmap(564, 470, Bitmap.Config.ARGB_8888));
		// From y=80 to the goal 600 is 520 units. At 10 a frame that takes 52 frames, so 60 frames
		// are enough.
		for (int frame = 0; frame < 60; frame++) {
			scene.draw(canvas);
		}
		// the always_run time animation has moved the sun down to its goal
		assertFalse(touches(scene, 280, 90));
		assertTrue(touches(scene, 280, 400));

		// The set-finish broadcast makes the engine load the scene again. Idling runs the
		// receiver.
		service.sendBroadcast(new Intent("lf.wallpaper.l_wallpaper_set_finish"));
		ShadowLooper.idleMainLooper();
		assertNotSame(scene, engine.scene);
		// The new scene starts from its first state, so the sun is back at the top.
		assertTrue(touches(engine.scene, 280, 90));
		engine.onDestroy();
	}

	@Test
	public void previewScreenRunsThePreviewSceneAndItsSetButtonAnswers1011() throws Exception {
		SceneFolder.write(new File(WallpaperPaths.getPreviewDir()));
		ActivityController<LWPreviewActivity> screen = Robolectric.buildActivity(LWPreviewActivity.class).setup();
		LWPreviewActivity activity = screen.get();
		LWPreviewView view = (LWPreviewView) activity.findViewById(ResourceUtil.getId(activity, "lw_preview_lw_view"));
		BitmapHolder surface = new BitmapHolder();
		view.surfaceCreated(surface);
		// Three seconds of looper time let the preview draw frames and move the sun down.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// the preview shows the middle of the scene: the sun (parallax level 0.5) is 61 px left
		assertFalse(touches(view.scene, 220, 90));
		assertTrue(touches(view.scene, 220, 400));

		// After the pause, a second of looper time must not lock the surface again.
		screen.pause();
		int frames = surface.frames;
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(frames, surface.frames);

		activity.findViewById(ResourceUtil.getId(activity, "lw_preview_set_wallpaper_btn")).performClick();
		assertEquals(1011, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		screen.destroy();
	}

	@Test
	public void fileListOpensAFileOfTheSceneFolder() throws Exception {
		File dir = Files.createTempDirectory("scene").toFile();
		SceneFolder.write(dir);
		// The name is relative to the folder, and the folder is passed with a trailing separator.
		assertNotNull(new FileListCache().openFile("bg/day/0.png", dir.getPath() + "/"));
	}

	@Test
	public void aReversedRunReturnsToItsStartAndTheFrameTickerRepeats() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene");
		SceneFolder.write(dir);
		// Overwrites only modules.xml. The images from write() stay in place.
		SceneFolder.text(new File(dir, "modules.xml"), "<sub standard_width=\"960\" standard_height=\"800\">"
				+ "<image id=\"sun\" folder=\"sun\" x=\"400\" y=\"80\" width=\"160\" height=\"160\">"
				+ "<time_anim tag=\"always_run\" change=\"1\" multiple=\"10\" goal=\"600\" repeat_method=\"-1\" repeat_times=\"1\"/></image></sub>");
		// Built directly, without a service or engine.
		LiveScene scene = new LiveScene(RuntimeEnvironment.getApplication(), dir.getPath());

		// down to 600 in 52 frames, back up to 80 in 52 more, then held there
		Canvas canvas = new Canvas(Bitmap.createBitmap(564, 470, Bitmap.Config.ARGB_8888));
		// 104 frames cover the run down and back. The remaining frames check that it holds at the
		// start.
		for (int frame = 0; frame < 150; frame++) {
			scene.draw(canvas);
		}
		assertTrue(touches(scene, 280, 90));

		// The frame ticker is a private field of SensorAnimView. Running it once and idling must
		// not throw.
		Field ticker = SensorAnimView.class.getDeclaredField("frameTicker");
		ticker.setAccessible(true);
		((Runnable) ticker.get(scene)).run();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}
}
