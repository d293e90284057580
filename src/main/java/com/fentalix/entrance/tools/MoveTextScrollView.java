/*
 * Horizontal scroller that moves its content left by one pixel per draw, pauses at the end, then
 * jumps back to the start through ScrollResetTask. It consumes all touches, so the user cannot
 * drag it.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MoveTextScrollView extends HorizontalScrollView {
	/**
	 * 滚动
	 * */
	int scrollOffset = 0;
	private int maxScroll = 0;

	
	public MoveTextScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	
	@Override  
    protected void dispatchDraw(Canvas canvas) {  
        super.dispatchDraw(canvas);  
    }
	
	
	@Override  
    protected void onDraw(Canvas canvas) {
		// Each scrollTo redraws the view, so the offset advances one pixel per frame. At maxScroll
		// no scroll happens, and drawing idles until the reset task fires 2000 ms later. Example:
		// a 500 px child in a 300 px view gives maxScroll 200.
		if (maxScroll > 0) {
			
			scrollOffset++;
			if (scrollOffset == maxScroll) {
				postDelayed(new ScrollResetTask(this), 2000);
			} else {
				scrollTo(scrollOffset, 0);
			}
		}

        super.onDraw(canvas); 
    }  
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	  super.onLayout(changed, l, t, r, b);
	  
	  //子视图宽度为0时不更新最大滚动距离
	  if(getChildAt(0).getWidth()>0){
		  // Requires the view to have at least one child.
		  maxScroll = getChildAt(0).getWidth() - getWidth();
	  }
	  if (maxScroll < 0) {
         maxScroll = 0;
      }
	}

	/**
	 * Returning true consumes every touch, which blocks manual scrolling.
	 */
	public boolean onTouchEvent(MotionEvent be) {
		return true;
	}

}
