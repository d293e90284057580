/*
 * Keeps a single app-wide music player. init() scans for music files, restores the saved track
 * index and play mode, creates the MediaPlayer and, when it first creates one, starts listening
 * for call state. playNext() picks a track by play mode and also runs whenever a track finishes;
 * it stores the index and track details in the "musicInformation" preferences. Play, pause, track
 * changes, mode changes and stop are announced by broadcasts that MusicWidgetReceiver turns into
 * widget updates. stop() tears down the player and the playlist but keeps the instance, while
 * release(), when nothing is playing, also drops the call listener and clears the singleton.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * 音乐播放器管理类
 */
public final class MusicPlayerManager implements OnCompletionListener {

	/**
	 * Cleared by release(), so the next getInstance() builds a fresh manager.
	 */
	private static MusicPlayerManager instance;

	private Context context;

	private MediaPlayer player;

	/** 播放列表 */
	private ArrayList playlist = new ArrayList();

	private int currentIndex;

	private MusicInfo currentMusic;

	/**
	 * Set by init() when the scanned list is non-empty and a MediaPlayer was obtained, and cleared
	 * by stop(); play, pause and playNext do nothing while it is false.
	 */
	private boolean ready = false;

	/**
	 * 0 shuffles, 1 repeats the current track, and any other value steps through the list in
	 * order; changePlayMode adds one and takes the remainder by 3.
	 */
	private int playMode;

	private TelephonyManager telephonyManager;

	private CallStateListener phoneListener = new CallStateListener(this);

	/**
	 * Set by CallStateListener when a call interrupts playback, and cleared once playback resumes.
	 */
	boolean pausedByCall = false;

	private MusicPlayerManager(Context context) {
		// Holding the application context keeps the singleton from pinning whichever component
		// first asked for it.
		this.context = context.getApplicationContext();
	}

	public static MusicPlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayerManager(context);
		}
		return instance;
	}

	/** 获取音乐文件列表并初始化播放器 */
	public final void init() {
		if (playlist != null) {
			playlist.clear();
		}
		playlist = new MusicScanner().scan(context);
		if (playlist.size() > 0) {
			ready = true;
		} else {
			ready = false;
		}
		// Player creation and call listening run only when no player exists, so a repeated init()
		// just rescans the list and leaves the current player, index and mode in place.
		if (ready && player == null) {
			playMode = MusicSettings.loadPlayMode(context);
			currentIndex = context.getSharedPreferences(
					"musicInformation", Context.MODE_PRIVATE).getInt(
					"currentMusicId", 0);
			// A saved index past the end of the rescanned list falls back to the first track; for
			// example, a saved 5 with 3 files gives 0.
			if (playlist.size() <= currentIndex) {
				currentIndex = 0;
			}
			currentMusic = (MusicInfo) playlist.get(currentIndex);
			ready = true;
			if (currentMusic != null) {
				player = MediaPlayer.create(context, Uri.parse(currentMusic
						.getPath()));
			}
			if (player != null) {
				player.setOnCompletionListener(this);
			} else {
				// If MediaPlayer.create returns null, the manager is left not ready and the
				// controls stay inert.
				ready = false;
			}
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/** 播放下一首 */
	public final void playNext() {
		if (ready) {
			// 0: 随机, 1: 单曲循环, 其余: 顺序循环
			if (playMode != 1) {
				// In order mode the index wraps: with 3 tracks, index 2 goes to 0. In repeat mode
				// the index is left alone, so the same file is reloaded.
				if (playMode == 0) {
					Random rand = new Random();
					currentIndex = rand.nextInt(playlist.size());
				} else if (currentIndex == (playlist.size() - 1)) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
			}

			currentMusic = (MusicInfo) playlist.get(currentIndex);

			try {
				// A player that already has a source needs reset() before setDataSource; prepare()
				// loads synchronously, so play() can start at once.
				player.reset();
				player.setDataSource(currentMusic.getPath());
				player.prepare();
				play();
				Intent intent = new Intent();
				intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME");
				context.sendBroadcast(intent);
				// The index and track details are written only after prepare and play have run; an
				// exception before that skips them and leaves the stored values unchanged.
				SharedPreferences.Editor indexEditor = context
						.getSharedPreferences("musicInformation",
								Context.MODE_PRIVATE).edit();
				indexEditor.putInt("currentMusicId", currentIndex);
				indexEditor.commit();
				MusicInfo info = (MusicInfo) playlist.get(currentIndex);
				SharedPreferences.Editor infoEditor = context
						.getSharedPreferences("musicInformation",
								Context.MODE_PRIVATE).edit();
				infoEditor.putString("currentMusicName", info.getName());
				infoEditor.putString("currentMusicAuthor", info.getAuthor());
				infoEditor.putString("currentMusicPath", info.getPath());
				infoEditor.putLong("currentMusicDuration", info.getDuration());
				infoEditor.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** 播放 */
	public final void play() {
		if (ready) {
			if (!isPlaying()) {
				try {
					player.start();
					Intent intent = new Intent();
					intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
					context.sendBroadcast(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/** 暂停 */
	public final void pause() {
		if (ready) {
			if (isPlaying()) {
				try {
					player.pause();
					Intent intent = new Intent();
					intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
					context.sendBroadcast(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Cycles the mode 0 to 1 to 2 and back to 0, then broadcasts the new mode and stores it under
	 * "mode".
	 */
	public final void changePlayMode() {
		playMode++;
		playMode = playMode % 3;
		Intent intent = new Intent();
		intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE");
		context.sendBroadcast(intent);
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"musicInformation", Context.MODE_PRIVATE).edit();
		editor.putInt("mode", playMode);
		editor.commit();
	}

	public final int getPlayMode() {
		return playMode;
	}

	public final MusicInfo getCurrentMusic() {
		return currentMusic;
	}

	public final int getPlaylistSize() {
		return (playlist == null ? 0 : playlist.size());
	}

	public final int getCurrentPosition() {
		return (player == null ? 0 : player.getCurrentPosition());
	}

	public final int getDuration() {
		if (player == null) {
			return 0;
		} else {
			Log.i("music", "      " + player.getDuration());
			return player.getDuration();
		}
	}

	public final boolean isPlaying() {
		boolean result = false;
		if (player != null) {
			// MediaPlayer.isPlaying throws in some player states; any exception counts as not
			// playing.
			try {
				result = player.isPlaying();
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/**
	 * Unlike release(), this keeps the singleton and the call listener; afterwards
	 * getPlaylistSize() returns 0 until init() runs again.
	 */
	public final void stop() {
		if (player != null) {
			if (ready && isPlaying()) {
				try {
					player.pause();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			player.setOnCompletionListener(null);
			player.release();
			player = null;
		}
		if (playlist != null) {
			playlist.clear();
		}
		playlist = null;
		ready = false;
		// Both broadcasts are sent so the widget shows the stopped state and refreshes the track
		// name.
		Intent intent = new Intent();
		intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
		context.sendBroadcast(intent);
		intent = new Intent();
		intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME");
		context.sendBroadcast(intent);
	}

	public final void broadcastInit() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT");
		context.sendBroadcast(intent);
	}

	public final void release() {
		// Nothing at all is released while music is playing, so callers must pause or stop first.
		if (!this.isPlaying()) {
			if (playlist != null) {
				playlist.clear();
			}
			playlist = null;
			if (player != null) {
				player.setOnCompletionListener(null);
				player.release();
			}
			if (telephonyManager != null) {
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);	//取消电话监听
				telephonyManager = null;
				phoneListener = null;
			}
			instance = null;
		}
	}

	/**
	 * Chains tracks: each finished track calls playNext, which replays the same track in repeat
	 * mode.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		playNext();
	}

}
