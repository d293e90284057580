/*
 * Stand-in for the offer-wall SDK's ad record (see AppConnect); the stand-in SDK has no ads, so none is made.
 */
package com.fentalix;

import android.graphics.Bitmap;

public final class AdInfo {
	private String adId;
	private Bitmap adIcon;

	public String getAdId() {
		return adId;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}
}
