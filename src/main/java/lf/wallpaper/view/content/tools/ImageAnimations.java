/*
 * Builds half-turn rotations and vertical slides for ImageViews. The slides are only pixel
 * translations, so their end position is made lasting by the listeners, which rewrite
 * RelativeLayout margins once the animation ends and track progress through the view's tag.
 */
package lf.wallpaper.view.content.tools;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public final class ImageAnimations {

	/**
	 * Turns the view a half turn clockwise about its centre in 800 ms; fillAfter keeps the 180°
	 * pose after it ends.
	 */
	public static RotateAnimation createRotateForward() {
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(800L);
		rotateAnimation.setFillAfter(true);
		return rotateAnimation;
	}

	public static void slideUp(ImageView imageView, int width, int distance) {
		// A negative y delta moves the view up: distance 120 slides it 120 px up in 500 ms, and
		// the listener then lowers topMargin by 120.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -distance);
		animation.setDuration(500L);
		imageView.startAnimation(animation);
		animation.setAnimationListener(new SlideUpAnimationListener(imageView, distance));
		imageView.startAnimation(animation);
	}

	/**
	 * Runs from -180° back to 0°, so a view left at the forward end pose appears to turn back.
	 */
	public static RotateAnimation createRotateBackward() {
		RotateAnimation rotateAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(800L);
		rotateAnimation.setFillAfter(true);
		return rotateAnimation;
	}

	public static void slideDown(ImageView imageView, int width, int distance) {
		// Translation only; SlideResetAnimationListener then sets both margins to 0 rather than
		// adding distance.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
		animation.setDuration(500L);
		animation.setAnimationListener(new SlideResetAnimationListener(imageView));
		imageView.startAnimation(animation);
	}
}
