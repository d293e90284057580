/*
 * Callback with no arguments, fired through onTriggered.
 */
package com.fentalix.adsdk.wrapper;

public interface Callback {
	void onTriggered();
}
