package com.fentalix.screensaver.tools.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicWidgetTest {

	/** The media store of the device, with two songs. */
	public static class Songs extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor songs = new MatrixCursor(projection);
			songs.addRow(new Object[] { "Rain", "Ann", "/sdcard/music/rain.mp3", 180000L });
			songs.addRow(new Object[] { "Sun", "Bob", "/sdcard/music/sun.mp3", 120000L });
			return songs;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void widgetPlaysPausesAndGoesToTheNextSongOfTheScannedList() {
		// Registered under the "media" authority, so media store queries reach this provider.
		Robolectric.setupContentProvider(Songs.class, "media");
		// Every source reports a duration of 180000 ms and no preparation delay, so playback can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		Activity activity = Robolectric.setupActivity(Activity.class);
		MusicWidget widget = new MusicWidget(activity);
		View view = widget.getView();
		TextView name = (TextView) view.findViewById(ResourceUtil.getId(activity, "music_name"));
		View start = view.findViewById(ResourceUtil.getId(activity, "music_player_button_start"));
		View pause = view.findViewById(ResourceUtil.getId(activity, "music_player_button_pause"));
		// The first row is shown as "title - artist".
		assertEquals("Rain - Ann", name.getText().toString());
		// the saved mode is looping over the list
		assertEquals(View.VISIBLE, view.findViewById(ResourceUtil.getId(activity,
				"music_player_button_mode_repeatall")).getVisibility());

		start.performClick();
		// Runs the updates the click posted before the visibility checks.
		ShadowLooper.idleMainLooper();
		assertTrue(MusicPlayerManager.getInstance(activity).isPlaying());
		assertEquals(View.GONE, start.getVisibility());
		assertEquals(View.VISIBLE, pause.getVisibility());

		view.findViewById(ResourceUtil.getId(activity, "music_player_button_next")).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Sun - Bob", name.getText().toString());

		pause.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(MusicPlayerManager.getInstance(activity).isPlaying());
		assertEquals(View.VISIBLE, start.getVisibility());

		// stopping shows the play button again
		start.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, start.getVisibility());
		// Stopping through the manager rather than the widget must still bring the widget's play
		// button back.
		MusicPlayerManager.getInstance(activity).stop();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, start.getVisibility());
		widget.release();
	}
}
