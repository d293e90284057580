/*
 * Ad platform under the key "REPLACE" whose display, point and popup hooks do nothing. It returns
 * an empty QuitAdView and a point limit of 0. It marks itself HAVE_GOT as soon as a listener is
 * set. Because deductPoints is empty, the balance changes only through setPoints.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

public class DaPlatformReplacement extends AdPlatform {

	public DaPlatformReplacement(Context context) {
		super(context, "REPLACE");
	}

	@Override
	protected final void showInLayout(Context context, LinearLayout parent) {
		
	}

	@Override
	protected final void showAd(Context context, QuitAdContainer container) {
        
    }

	@Override
	protected final int getPointLimit() {
        return 0;
    }
	
	@Override
	protected final void deductPoints(int value) {
        
    }

	@Override
	public void refreshPoints(Context context) {
        
    }
	
	@Override
	protected final void setListener(AdListener listener) {
		// The status is promoted even when the listener is null and the parent keeps the old one.
		super.setListener(listener);
		
		// Only NEVER_GOT or GET_FAILED are promoted to HAVE_GOT; any other status is left
		// unchanged.
		if(getStatus() == GettingStatus.NEVER_GOT || getStatus() == GettingStatus.GET_FAILED) {
			setStatus(GettingStatus.HAVE_GOT);
		}
	}

	@Override
	protected QuitAdView getQuitAdView(Context context) {
		return new QuitAdView();
	}

	@Override
	protected void onClosePopAd(Context appContext) {
        
    }

	@Override
	protected void onShowMore(Context appContext) {
        
    }

	@Override
	protected void onShowPopAd(Context appContext) {
        
    }

	@Override
	protected void onShowPush(Context appContext) {
        
    }
}
