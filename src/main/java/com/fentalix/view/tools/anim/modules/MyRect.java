/*
 * RectF whose set also stores left and top as ints, in fields that hide RectF's float left and
 * top.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

public class MyRect extends RectF {
	public int left;
	public int top;

	public void set(int left, int top, int right, int bottom) {
		super.set(left, top, right, bottom);
		this.left = left;
		this.top = top;
	}

	/**
	 * Reads RectF's float left rather than the int copy.
	 */
	public float superLeft() {
		return super.left;
	}

	public float superTop() {
		return super.top;
	}
}
