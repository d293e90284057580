package com.fentalix.tool.view;

import android.widget.ImageView;

import com.fentalix.view.tools.adjust.AdjustBar;
import com.fentalix.view.tools.adjust.LightAdjustBar;

/**
 * 亮度开关：调节区换成亮度条。
 */
final class BrightnessClickListener extends VolumeClickListener {

	BrightnessClickListener(DefaultView view) {
		super(view);
	}

	/**
	 * Only the bar and the pressed icon differ; VolumeClickListener does the click handling.
	 */
	@Override
	AdjustBar createBar() {
		return new LightAdjustBar(view.context);
	}

	@Override
	ImageView pressedIcon() {
		return view.brightnessIcon;
	}
}
