/*
 * Fills itself with the view from DaEngine's getQuitView, stretched to match the parent, and marks
 * itself empty when that view is null.
 */
package com.fentalix.entrance.shortcut.container;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.adsdk.wrapper.DaEngine;

public final class RemoteViewContainer extends ContainerView {
	public RemoteViewContainer(Context context) {
		super(context);
	}

	@Override
	protected final void init(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View view = DaEngine.getInstance(context).getQuitView(context);
		// Clearing the children first means the container holds at most the one returned view.
		removeAllViews();
		if (view != null) {
			addView(view, params);
			setEmpty(false);
		}
		else {
			setEmpty(true);
		}
	}
}
