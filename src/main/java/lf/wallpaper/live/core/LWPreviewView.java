package lf.wallpaper.live.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fentalix.livewallpaper.controler.content.WallpaperPaths;

/**
 * Shows the scene unpacked for preview (WallpaperPaths.getPreviewDir) while resumed and its
 * surface exists.
 */
public class LWPreviewView extends SurfaceView implements SurfaceHolder.Callback {
	LiveScene scene;
	private boolean resumed;
	private SurfaceHolder surface;

	public LWPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// Built in the view constructor, so on the main thread, as LiveScene requires.
		scene = new LiveScene(context, WallpaperPaths.getPreviewDir());
		// the middle of the scene, as on the middle home screen
		scene.setOffset(0.5f);
	}

	public void resume() {
		resumed = true;
		update();
	}

	public void pause() {
		resumed = false;
		update();
	}

	public void destroy() {
		// Drawing and sensors are stopped before the scene is destroyed.
		scene.show(null);
		scene.destroy();
	}

	private void update() {
		// Drawing runs only while resumed and a surface exists; otherwise show(null) stops it.
		scene.show(resumed ? surface : null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		update();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		update();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the scene does not consume fall through to SurfaceView.
		return scene.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
