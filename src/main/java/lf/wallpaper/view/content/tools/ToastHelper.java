/*
 * Shows a toast repeatedly until a timed hide. prepareToast builds the toast and a main-looper
 * handler, and postShow starts ShowToastTask. scheduleHide queues HideToastTask on a one-thread
 * scheduler to stop the loop after delaySeconds. prepareToast must run before postShow, because
 * the handler is created there.
 */
package lf.wallpaper.view.content.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.BrightnessTool;
import com.fentalix.tool.ResourceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ToastHelper {

	Toast toast = null;
	Handler handler = null;
	/**
	 * Single worker thread; HideToastTask runs here, not on the main looper.
	 */
	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
	/**
	 * Seconds scheduleHide waits; nothing in this class changes it from 10.
	 */
	private int delaySeconds = 10;
	/**
	 * Shows the toast and reposts itself; hideToast removes it.
	 */
	Runnable showRunnable = new ShowToastTask(this);

	public final void scheduleHide() {
		this.executor.schedule(new HideToastTask(this), this.delaySeconds, TimeUnit.SECONDS);
	}

	public final void prepareToast(Context context, boolean forChooser) {
		// Bound to the context's main looper, so the show loop runs on the UI thread whichever
		// thread calls postShow.
		handler = new Handler(context.getMainLooper());
		if (forChooser) {
			ImageView localImageView = new ImageView(context);
			localImageView.setImageResource(ResourceUtil.getDrawableId(context, "icon"));
			localImageView.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
			localImageView.setLayoutParams(params);
			TextView localTextView = new TextView(context);
			localTextView.setText(new StringBuilder()
					.append(context.getResources().getString(ResourceUtil.getStringId(context, "setting_livewallpaper_toast_text_pre")))
					.append(context.getResources().getString(ResourceUtil.getStringId(context, "app_name"))).toString());
			localTextView.setPadding(0, 10, 10, 10);
			localTextView.setTextSize(14.0F);
			localTextView.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2")));
			// Needs an Activity context in this branch; the text gets a third of the display
			// width, e.g. 360 px on a 1080 px screen.
			int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
			localTextView.setLayoutParams(params2);
			Toast localToast = new Toast(context);
			localToast.setGravity(21, 0, 0);
			localToast.setDuration(Toast.LENGTH_LONG);
			LinearLayout localLinearLayout = new LinearLayout(context);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			localLinearLayout.setLayoutParams(params3);
			localLinearLayout.addView(localImageView);
			localLinearLayout.addView(localTextView);
			localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			localLinearLayout.setGravity(Gravity.CENTER);
			localLinearLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "setting_livepaper_toast_bg"));
			localToast.setView(localLinearLayout);
			this.toast = localToast;
		} else {
			this.toast = BrightnessTool.createWallpaperToast(context);
		}
	}

	public final void postShow() {
		handler.post(showRunnable);
	}

	public final void hideToast() {
		// Before prepareToast both fields are null and the call does nothing; otherwise it removes
		// the pending repost first so no queued show brings the toast back.
		if ((this.toast != null) && (this.handler != null)) {
			this.handler.removeCallbacks(showRunnable);
			this.toast.cancel();
		}
	}
}
