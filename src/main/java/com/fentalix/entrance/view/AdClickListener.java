package com.fentalix.entrance.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;

/**
 * Opens the ad's entry once AppAdReceiver has set it; until then, clicks do nothing.
 */
final class AdClickListener implements View.OnClickListener {

	private AppAdView owner;

	AdClickListener(AppAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
			if (owner.entry != null) {
				EntryHub.getInstance(owner.context).openEntry(owner.context, owner.entry);
			}
			
		
	}
}
