/*
 * Notified by AdPlatform.setPoints each time the point value is set.
 */
package com.fentalix.adsdk.wrapper;

public interface Refreshable {
	void onChanged();
}
