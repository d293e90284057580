/*
 * Background thread, started on each touch release, that waits until the gallery's position is
 * stable and then signals ScrollHandler.
 */
package com.fentalix.view.tools.view;

import android.os.Message;

final class ScrollStopThread extends Thread {
	
	private OneTimeGallery gallery;
	
	ScrollStopThread(final OneTimeGallery newGallery) {
		
		super();
		this.gallery = newGallery;
	}
	
	@Override
	public final void run() {
		
		super.run();
		// An interrupt ends the thread without sending any signal.
		try {
			// wait until the selected position stops changing
			do {
				// Stable means unchanged over one 400 ms sleep: 3 then 4 loops again, 4 then 4
				// exits, so the signal comes at least 400 ms after release.
				gallery.settledPosition = gallery.getPosition();
				Thread.sleep(400);
			} while (gallery.settledPosition != gallery.getPosition());
			
			gallery.postDelayed(new NoopRunnable(this), 300);
			
			//post it off on handler
			Message message = gallery.handler.obtainMessage();
			message.what = 1;
			gallery.handler.sendMessage(message);
		} catch (InterruptedException e) {
			// interrupted 
		}
	} 
}
