/*
 * Hosts a live-wallpaper preview and reports the user's choice to the caller as a result code,
 * 1011 for the set button or 1012 for the test button, finishing on either click. The test button
 * is looked up and shown only when DaEngine reports isModeTwo. LWPreviewView is paused, resumed
 * and destroyed in step with the activity.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.tool.ResourceUtil;
import lf.wallpaper.live.core.LWPreviewView;

public class LWPreviewActivity extends Activity implements View.OnClickListener {

	private LWPreviewView previewView;
	private View setWallpaperButton;
	private View testWallpaperButton;

	@Override
	public void onClick(View view) {
		// A click on any other view finishes without calling setResult, so the caller gets the
		// default result.
		if (view == setWallpaperButton) {
			setResult(1011, new Intent());
		} else if (testWallpaperButton == view) {
			setResult(1012, new Intent());
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_lw_preview"));

		previewView = (LWPreviewView) findViewById(ResourceUtil.getId(this, "lw_preview_lw_view"));
		setWallpaperButton = findViewById(ResourceUtil.getId(this, "lw_preview_set_wallpaper_btn"));
		setWallpaperButton.setOnClickListener(this);
		
		// Outside mode two the test button is never looked up and stays null, so the comparison in
		// onClick can't match any view.
		if (DaEngine.getInstance(this).isModeTwo()) {
			testWallpaperButton = findViewById(ResourceUtil.getId(this, "lw_preview_test_wallpaper_btn"));
			testWallpaperButton.setOnClickListener(this);
			testWallpaperButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// The preview's pause and destroy run before the matching super call, and its resume runs
		// before super.onResume.
		previewView.destroy();
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() {
		previewView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		previewView.resume();
		super.onResume();
	}
}
