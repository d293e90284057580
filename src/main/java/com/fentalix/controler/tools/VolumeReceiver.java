/*
 * Reacts to system volume-change broadcasts for AudioTool, reading its package-shared audioManager
 * and listener. It forwards a ring-stream level only when it differs from the last level this
 * receiver forwarded.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class VolumeReceiver extends BroadcastReceiver {
	
	private AudioTool tool;
	
	/**
	 * 最近一次通知的音量值
	 */
	private int lastVolume = 0;
	
	private int currentVolume = 0;
	
	VolumeReceiver(AudioTool tool) {
		this.tool = tool;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		currentVolume = tool.audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		// A ring volume of 0 is reported once, and further broadcasts at 0 are dropped while
		// lastVolume is 0. With no listener, zero falls through to the extras branch.
		if (currentVolume == 0 && tool.listener != null) {
			if (currentVolume != lastVolume) {
				tool.listener.onLevelChanged(0);
				lastVolume = 0;
			}
		}else{
			// A value of -1 means the extra is absent and is ignored. Only ring-stream changes are
			// taken.
			currentVolume = intent.getIntExtra(
					"android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
			if (currentVolume != -1 && currentVolume != lastVolume && intent.getIntExtra(
					"android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_RING) {
				lastVolume = currentVolume;
				if (tool.listener != null) {
					tool.listener.onLevelChanged(currentVolume);
				}
			}
		}
	}

}
