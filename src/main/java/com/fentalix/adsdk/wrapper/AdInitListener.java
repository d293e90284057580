/*
 * Receives the first platform's ad key once ad initialization has finished.
 */
package com.fentalix.adsdk.wrapper;

public interface AdInitListener {
	void onAdInitOver(String type);
}
