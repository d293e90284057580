/*
 * Contract for ad layouts: getView supplies the content view, and release frees resources when the
 * activity is destroyed.
 */
package com.fentalix.entrance.view;

import android.view.View;

public abstract class AdView {
	
	public abstract View getView();
	
	public abstract void release();

}
