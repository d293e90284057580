/*
 * Makes a slide-up stick: when the translation ends it clears the animation and moves the view up
 * by offset through its RelativeLayout margins. The tag is false during the slide and true after.
 */
package lf.wallpaper.view.content.tools;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class SlideUpAnimationListener implements Animation.AnimationListener {

	private final ImageView imageView;
	private final int offset;

	SlideUpAnimationListener(ImageView imageView, int offset) {
		this.imageView = imageView;
		this.offset = offset;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		imageView.clearAnimation();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// Both margins shift by offset so the view keeps its span; offset 120 turns top 0 and
		// bottom 0 into -120 and 120.
		params.topMargin = params.topMargin - offset;
		params.bottomMargin = params.bottomMargin + offset;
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
