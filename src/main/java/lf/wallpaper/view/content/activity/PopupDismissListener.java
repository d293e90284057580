/*
 * Turns the resource-type icon in WPClassActivity's mainLayout back from 90 to 0 degrees when the
 * popup closes.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.fentalix.tool.ResourceUtil;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private WPClassActivity activity;

	PopupDismissListener(WPClassActivity a) {
		activity = a;
	}

	@Override
	public final void onDismiss() {
		// 图片翻转
		View imageView = activity.mainLayout.findViewById(ResourceUtil.getId(
				activity, "class_image_resource_type"));
		int fromDegrees = 90;
		int toDegrees = 0;
		float pivot = 0.5F;
		// A pivot of 0.5 relative to the icon itself turns it around its centre.
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, pivot, Animation.RELATIVE_TO_SELF, pivot);
		animation.setInterpolator(new LinearInterpolator());
		// The turn runs for 300 ms at a constant speed. setFillAfter keeps the icon at 0 degrees
		// after the animation ends, so it does not jump back to where it was before.
		animation.setDuration(300);
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
	}
}
