package lf.wallpaper.live.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fentalix.livewallpaper.controler.content.WallpaperPaths;

/**
 * The app's live wallpaper: renders the scene set by the user (WallpaperPaths.getLocalDir) and
 * loads it again when a new one is set.
 */
public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new SceneEngine();
	}

	final class SceneEngine extends Engine {
		LiveScene scene;

		private BroadcastReceiver reloader = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				load();
			}
		};

		void load() {
			if (scene != null) {
				// The old scene stops drawing and sensors before it is destroyed.
				scene.show(null);
				scene.destroy();
			}
			// Each set-finish broadcast builds a fresh scene from disk.
			scene = new LiveScene(LiveWallpaperService.this,
					WallpaperPaths.getLocalDir(LiveWallpaperService.this));
			// A hidden engine starts drawing at the next onVisibilityChanged(true).
			if (isVisible()) {
				scene.show(getSurfaceHolder());
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// load runs before the receiver and the other callbacks, so scene is never null when
			// they use it.
			load();
			registerReceiver(reloader, new IntentFilter("lf.wallpaper.l_wallpaper_set_finish"));
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			scene.show(visible ? getSurfaceHolder() : null);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep,
				int xPixels, int yPixels) {
			// Only the horizontal offset moves the scene.
			scene.setOffset(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			scene.onTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Drawing stops before super runs, so no frame locks the surface as it goes away.
			scene.show(null);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			// Unregistered first so that no reload builds a new scene during teardown.
			unregisterReceiver(reloader);
			scene.show(null);
			scene.destroy();
			super.onDestroy();
		}
	}
}
