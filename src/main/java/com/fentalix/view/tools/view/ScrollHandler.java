/*
 * Handler that turns ScrollStopThread's what-1 message into GalleryCallback.onSettled on its own
 * Looper thread.
 */
package com.fentalix.view.tools.view;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	private OneTimeGallery gallery;
	
	ScrollHandler(final OneTimeGallery newGallery) {
		
		super();
		this.gallery = newGallery;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		
	    // The callback is checked at delivery, so one cleared in the meantime gets no call.
	    if (message.what == 1
	    	&& gallery.callback != null) {
	    	// scrolling has settled
	    	gallery.callback.onSettled();
	    }
	}
}
