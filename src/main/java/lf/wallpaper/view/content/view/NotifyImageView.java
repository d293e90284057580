/*
 * An ImageView that replays an animation until the user first touches it. showWithDelay stores the
 * animation and posts NotifyImageRefresher after 1 s, and each animation end reposts it after
 * interval ms. The clicked flag in use_date preferences persists, so a view built after a touch
 * never starts the loop.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

public class NotifyImageView extends ImageView {

	Animation animation = null;
	private SharedPreferences preferences = null;
	private Handler handler = null;
	private Runnable refreshRunnable = null;
	private int interval = 3000;
	private boolean hasClicked = false;

	public NotifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
		refreshRunnable = new NotifyImageRefresher(this);
		preferences = getContext().getSharedPreferences("use_date", Context.MODE_PRIVATE);
		hasClicked = preferences.getBoolean("clicked", false);
	}

	/**
	 * Static entry point through which package helpers reach ImageView's own startAnimation.
	 */
	static void playAnimation(NotifyImageView view, Animation animation) {
		view.superStartAnimation(animation);
	}

	public final void showWithDelay(Animation animation, int delay) {
		if (!this.hasClicked) {
			this.animation = animation;
			handler.postDelayed(refreshRunnable, 1000L);
		}
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Reposts only after an animation has been stored, so the refresher runs again 3000 ms
		// after each end.
		if (this.animation != null)
			handler.postDelayed(this.refreshRunnable, this.interval);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.hasClicked)
			preferences.edit().putBoolean("clicked", true).commit();
		return super.onTouchEvent(event);
	}

	// Lets the static accessor reach ImageView's own startAnimation
	private void superStartAnimation(Animation animation) {
		super.startAnimation(animation);
	}
}
