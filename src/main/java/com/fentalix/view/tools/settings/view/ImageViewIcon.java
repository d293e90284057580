/*
 * Image view showing DialogStyle.iconResource, set at construction without the positivity check
 * the other styled views use.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.ImageView;

public final class ImageViewIcon extends ImageView {

	public ImageViewIcon(Context context) {
		super(context);
		setImageResource(DialogStyle.iconResource);
	}

}
