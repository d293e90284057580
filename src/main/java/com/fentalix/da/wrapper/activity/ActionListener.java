/*
 * Declares a single no-argument callback, onAction, for action listeners.
 */
package com.fentalix.da.wrapper.activity;

public interface ActionListener {

	
	public abstract void onAction();
}
