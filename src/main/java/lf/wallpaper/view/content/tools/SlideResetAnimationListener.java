/*
 * Finishes a slide by clearing the running animation and zeroing the view's top and bottom
 * margins. The tag is false while animating and true once done, so callers can tell whether a
 * slide is running.
 */
package lf.wallpaper.view.content.tools;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class SlideResetAnimationListener implements Animation.AnimationListener {

	private final ImageView imageView;

	SlideResetAnimationListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		imageView.clearAnimation();
		// The cast requires the view's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		params.topMargin = 0;
		params.bottomMargin = 0;
		imageView.setLayoutParams(params);
		imageView.setTag(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		imageView.setTag(false);
	}
}
