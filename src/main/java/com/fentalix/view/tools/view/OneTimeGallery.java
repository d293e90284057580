/*
 * Gallery that moves one item per fling and reports when scrolling has settled. A touch release
 * calls GalleryCallback.onTouchReleased, then starts a ScrollStopThread that polls position, which
 * ItemSelectedListener keeps current. Once position stops changing, a message to ScrollHandler
 * makes onSettled run on the gallery's own thread.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class OneTimeGallery extends Gallery {

	private boolean moved = false;
	private int touchX;
	private int position;
	GalleryCallback callback;
	int settledPosition;
	/**
	 * Bound to the constructing thread's Looper, so onSettled runs there rather than on
	 * ScrollStopThread.
	 */
	Handler handler = new ScrollHandler(this);
	
	/**
	 * Ctor
	 * @param context
	 * @param attributeSet
	 */
	public OneTimeGallery(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		this.setCallbackDuringFling(false);
		this.setOnItemSelectedListener(new ItemSelectedListener(this));
	}
	
	public final int getPosition() {
	
		return position;
	}
	
	public final void setPosition(final int newPosition) {
	
		this.position = newPosition;
	}
	
	public final void setCallback(final GalleryCallback newCallback) {
	
		this.callback = newCallback;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		int keyCode;
		// A finger ending right of its start pages back: e1.x 100, e2.x 300 gives DPAD_LEFT;
		// velocity is ignored, so each fling moves one item.
		if(e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		return onKeyDown(keyCode, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			moved = false;
			touchX = (int) event.getX();
		}
		
		if (action == MotionEvent.ACTION_MOVE) {
			// Travel of more than 10 pixels horizontally from the down point counts as a drag.
			if (Math.abs((int)event.getX() - touchX) > 10) {
				moved = true;
			}
		}
		
		if (action == MotionEvent.ACTION_UP) {
			if (callback != null) {
				callback.onTouchReleased(moved, touchX);
			}
			
			Thread thread = new ScrollStopThread(this);
			thread.start();
		}
		
		return super.onTouchEvent(event);
	}
	
}
