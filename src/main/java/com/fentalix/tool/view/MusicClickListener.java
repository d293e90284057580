package com.fentalix.tool.view;

import android.widget.ImageView;

import com.fentalix.view.tools.adjust.AdjustBar;

/**
 * 音乐开关：调节区换回音乐插件。
 */
final class MusicClickListener extends VolumeClickListener {

	MusicClickListener(DefaultView view) {
		super(view);
	}

	@Override
	AdjustBar createBar() {
		// null makes VolumeClickListener put the music widget in place of a bar.
		return null;
	}

	@Override
	ImageView pressedIcon() {
		return view.musicIcon;
	}
}
