package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * OneTimeGallery whose own selection listener, which tracks the position for the settle check,
 * keeps running when a caller sets another one: both are called.
 */
public class PanGallery extends OneTimeGallery implements AdapterView.OnItemSelectedListener {
	// Set from the super constructor, so neither has an initializer.
	private OnItemSelectedListener ownListener;
	/**
	 * Holds only the most recently set caller listener.
	 */
	private OnItemSelectedListener listener;

	public PanGallery(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public final void setSelectionCallback(final GalleryCallback newCallback) {
		setCallback(newCallback);
	}

	@Override
	public void setOnItemSelectedListener(final OnItemSelectedListener newListener) {
		// The first listener set, from the super constructor, becomes ownListener. This gallery
		// then registers itself with the super, and every later listener only replaces listener.
		if (ownListener == null) {
			ownListener = newListener;
			super.setOnItemSelectedListener(this);
		} else {
			listener = newListener;
		}
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// ownListener always runs first, so position tracking is current before the caller is
		// told.
		ownListener.onItemSelected(parent, view, position, id);
		if (listener != null) {
			listener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		ownListener.onNothingSelected(parent);
		if (listener != null) {
			listener.onNothingSelected(parent);
		}
	}
}
