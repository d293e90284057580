package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * 音乐插件: the local music player view (name, progress, play/pause, next and play mode), kept in
 * step with MusicPlayerManager through its broadcasts and a one-second progress tick.
 */
public class MusicWidget implements View.OnClickListener {
	Context context;
	private View view;
	private TextView nameView;
	private TextView currentTime;
	private TextView totalTime;
	private ProgressBar progressBar;
	private View startButton;
	private View pauseButton;
	private View nextButton;
	private View repeatAllButton;
	private View repeatOneButton;
	private View shuffleButton;
	private MusicWidgetReceiver receiver = new MusicWidgetReceiver(this);
	private MusicXmlParser ticker;

	public MusicWidget(Context context) {
		this.context = context;
		view = View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_view_musicplayer"), null);
		nameView = (TextView) find("music_name");
		currentTime = (TextView) find("music_player_time_cur");
		totalTime = (TextView) find("music_player_time_total");
		progressBar = (ProgressBar) find("music_player_progressbar");
		startButton = find("music_player_button_start");
		pauseButton = find("music_player_button_pause");
		nextButton = find("music_player_button_next");
		repeatAllButton = find("music_player_button_mode_repeatall");
		repeatOneButton = find("music_player_button_mode_repeatOne");
		shuffleButton = find("music_player_button_mode_shuffle");
		View[] buttons = { startButton, pauseButton, nextButton, repeatAllButton, repeatOneButton,
				shuffleButton };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(this);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME");
		filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
		filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE");
		filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT");
		// release unregisters this receiver, so release must run exactly once; a second
		// unregisterReceiver throws.
		context.registerReceiver(receiver, filter);

		// On the first load a track that is already playing is left alone; the rescan runs only
		// when nothing plays.
		loadMusic(true);
		refreshView();
		ticker = new MusicXmlParser(new MusicProgressHandler(this));
		// The tick thread runs until release stops the ticker.
		new Thread(new ProgressTicker(ticker)).start();
	}

	private View find(String id) {
		return view.findViewById(ResourceUtil.getId(context, id));
	}

	private MusicPlayerManager manager() {
		return MusicPlayerManager.getInstance(context);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == startButton) {
			manager().play();
		} else if (v == pauseButton) {
			manager().pause();
		} else if (v == nextButton) {
			// Any other clicked view is one of the three mode buttons.
			manager().playNext();
		} else {
			// the mode buttons: the one shown is the current mode, a click moves to the next
			manager().changePlayMode();
		}
	}

	/** Scans the music again; first is true for the widget's own first load. */
	void loadMusic(boolean first) {
		// A later reload (first false) always rescans, even while a track plays.
		if (!first || !manager().isPlaying()) {
			manager().init();
		}
	}

	void refreshView() {
		updateMusicName();
		updatePlayStatus();
		setPlayMode(manager().getPlayMode());
		updateProgress();
	}

	void updateProgress() {
		// Position and duration are in milliseconds, the unit toTime expects.
		int position = manager().getCurrentPosition();
		int duration = manager().getDuration();
		progressBar.setMax(duration);
		progressBar.setProgress(position);
		currentTime.setText(toTime(position));
		totalTime.setText(toTime(duration));
	}

	private static String toTime(int millis) {
		// Minutes do not wrap at one hour: 3,725,000 ms shows as "62:05".
		return String.format("%02d:%02d", millis / 60000, millis / 1000 % 60);
	}

	void updateMusicName() {
		// An empty playlist shows the "none" text without asking the manager for a current track.
		MusicInfo music = manager().getPlaylistSize() == 0 ? null : manager().getCurrentMusic();
		if (music == null) {
			nameView.setText(ResourceUtil.getStringId(context, "live_music_none"));
		} else {
			nameView.setText(music.getName() + " - " + music.getAuthor());
		}
	}

	void updatePlayStatus() {
		boolean playing = manager().isPlaying();
		// Exactly one of start and pause is visible at any time.
		startButton.setVisibility(playing ? View.GONE : View.VISIBLE);
		pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
	}

	/** 0 random, 1 repeat one, 2 loop: only that mode's button is shown. */
	void setPlayMode(int mode) {
		// A mode outside 0..2 hides all three mode buttons.
		shuffleButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		repeatOneButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		repeatAllButton.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
	}

	public void release() {
		context.unregisterReceiver(receiver);
		ticker.stop();
		manager().release();
	}
}
