package com.fentalix.tool.view;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.adjust.AdjustBar;
import com.fentalix.view.tools.adjust.VoiceAdjustBar;

/**
 * 音量开关：调节区换成音量条，音量图标显示为按下。亮度、音乐开关只换掉调节内容和按下的图标。
 */
class VolumeClickListener implements View.OnClickListener {
	final DefaultView view;

	VolumeClickListener(DefaultView view) {
		this.view = view;
	}

	/** 新的调节条；为 null 时显示音乐插件 */
	AdjustBar createBar() {
		return new VoiceAdjustBar(view.context);
	}

	ImageView pressedIcon() {
		return view.volumeIcon;
	}

	@Override
	public final void onClick(View v) {
		// The old bar is released before its replacement is created.
		if (view.adjustBar != null) {
			view.adjustBar.release();
		}
		view.adjustBar = createBar();
		// The old content is removed first, because a view can have only one parent.
		view.adjustLayout.removeAllViews();
		view.adjustLayout.addView(view.adjustBar != null ? view.adjustBar.getView()
				: view.musicWidget.getView(), view.childParams);
		// All three icons are reset on every click, so only the pressed one shows its "_press"
		// drawable.
		setIcon(view.volumeIcon, "image_switch_volume");
		setIcon(view.brightnessIcon, "image_switch_brightness");
		setIcon(view.musicIcon, "image_switch_music");
	}

	private void setIcon(ImageView icon, String name) {
		icon.setBackgroundResource(ResourceUtil.getDrawable(view.context,
				icon == pressedIcon() ? name + "_press" : name));
	}
}
