/*
 * Copies each selected gallery index into OneTimeGallery.position, the value ScrollStopThread
 * polls to detect that scrolling has settled.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	private OneTimeGallery gallery;

	ItemSelectedListener(final OneTimeGallery newGallery) {
		
		this.gallery = newGallery;
	}
	
	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		
		// With flinging callbacks off, this runs for the final item rather than for each item
		// passed.
		gallery.setPosition(position);
	}
	
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// do nothing
	}
	
}
