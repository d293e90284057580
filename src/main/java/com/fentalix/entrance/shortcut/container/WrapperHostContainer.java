/*
 * Lets DaEngine's showInLayout place content into this layout. The container counts as empty only
 * if it has no child views afterwards.
 */
package com.fentalix.entrance.shortcut.container;

import android.content.Context;

import com.fentalix.adsdk.wrapper.DaEngine;

public final class WrapperHostContainer extends ContainerView {
	public WrapperHostContainer(Context context) {
		super(context);
	}

	@Override
	protected final void init(Context context) {
		DaEngine.getInstance(context).showInLayout(context, this);
		if (getChildCount() > 0) {
			setEmpty(false);
		} else {
			setEmpty(true);
		}
	}
}
