package lf.wallpaper.view.content.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import lf.wallpaper.live.core.LiveWallpaperService;
import lf.wallpaper.view.content.tools.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperLauncherTest {

	@Test
	public void opensTheSystemPickerOnThisServiceAndTellsWhenNoPickerExists() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// By default Robolectric records a started activity without resolving it, so this launch
		// succeeds.
		assertTrue(new LiveWallpaperLauncher().launchLiveWallpaper(activity, new ToastHelper()));
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, sent.getAction());
		assertEquals(new ComponentName(activity, LiveWallpaperService.class),
				sent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// no picker at all: the caller opens the manual-setting guide
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(new LiveWallpaperLauncher().launchLiveWallpaper(activity, new ToastHelper()));
	}
}
