/*
 * Base for a layout that fills itself in its constructor through init. It records through setEmpty
 * whether it ended up with content, and isDisabled returns that flag.
 */
package com.fentalix.entrance.shortcut.container;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class ContainerView extends LinearLayout {
	/** true when no content was attached to this container */
	private boolean empty;
	
	public ContainerView(Context context) {
		super(context);
		this.init(context);
	}

	protected abstract void init(Context context);

	public final void setEmpty(boolean value) {
		this.empty = value;
	}

	public final boolean isDisabled() {
		return this.empty;
	}

	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
	}
}
