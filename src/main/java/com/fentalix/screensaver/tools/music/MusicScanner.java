package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the music known to the media store.
 */
final class MusicScanner {

	/**
	 * Returns one MusicInfo per row flagged as music. If the query gives no cursor, the list is
	 * empty.
	 */
	ArrayList scan(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		if (cursor != null) {
			// Columns are read by index in projection order: title, artist, data path, then
			// duration.
			while (cursor.moveToNext()) {
				list.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor
						.getString(2), cursor.getLong(3)));
			}
			cursor.close();
		}
		return list;
	}
}
