/*
 * A panel with volume, brightness and music icons above an adjust area that starts out holding a
 * music widget's view. The constructor inflates the layout, puts that view into adjustLayout, then
 * binds one click listener per icon, each given this view. The widget's lifetime follows the
 * window: onDetachedFromWindow releases and clears it, and onAttachedToWindow builds a new one.
 * The three measure, layout and draw overrides only delegate to LinearLayout.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.screensaver.tools.music.MusicWidget;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.adjust.AdjustBar;

public class DefaultView extends LinearLayout {
	Context context;
	private View rootView;
	ImageView volumeIcon;
	ImageView brightnessIcon;
	ImageView musicIcon;
	/**
	 * Null between a detach and the next attach.
	 */
	MusicWidget musicWidget;
	/**
	 * Not assigned in this class; while it stays null, a reattach puts the new music widget's view
	 * back into adjustLayout.
	 */
	AdjustBar adjustBar;
	LinearLayout.LayoutParams childParams;
	LinearLayout adjustLayout;

	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		// initViews must run first, because it builds childParams and the icons that addView and
		// bindListeners use.
		addView(rootView, childParams);
		bindListeners();
	}

	private void initViews() {
		rootView = View.inflate(context, ResourceUtil.getLayout(context,
				"mobi_h_screen_save_entrance"), null);

		adjustLayout = (LinearLayout) rootView.findViewById(ResourceUtil
				.getId(context, "layout_adjust"));
		volumeIcon = (ImageView) rootView.findViewById(ResourceUtil.getId(
				context, "layout_image_volume"));
		brightnessIcon = (ImageView) rootView.findViewById(ResourceUtil.getId(
				context, "layout_image_brightness"));
		musicIcon = (ImageView) rootView.findViewById(ResourceUtil.getId(
				context, "layout_image_music"));
		// The same params object serves both the root view and the widget's view, so both match
		// their parent.
		childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		volumeIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
				"image_switch_volume"));
		brightnessIcon
				.setBackgroundResource(ResourceUtil.getDrawable(context,
						"image_switch_brightness"));
		// The music icon starts with its pressed drawable, matching the music widget shown first
		// in the adjust area.
		musicIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
				"image_switch_music_press"));

		// 音乐插件
		musicWidget = new MusicWidget(context);
		adjustLayout.addView(musicWidget.getView(), childParams);
	}

	private void bindListeners() {
		volumeIcon.setOnClickListener(new VolumeClickListener(this));
		brightnessIcon.setOnClickListener(new BrightnessClickListener(this));
		musicIcon.setOnClickListener(new MusicClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		// Attached again after a detach released the widget: a new one takes its place.
		if (musicWidget == null) {
			musicWidget = new MusicWidget(context);
			if (adjustBar == null) {
				// Clears the released widget's old view before the new one is added, so the area
				// holds a single widget view.
				adjustLayout.removeAllViews();
				adjustLayout.addView(musicWidget.getView(), childParams);
			}
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The widget is released on every detach and made again on the next attach.
		musicWidget.release();
		musicWidget = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
