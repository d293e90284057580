/*
 * Pauses music while a call rings or is active, and resumes it when the phone goes idle, but only
 * if this listener was the one that interrupted it.
 */
package com.fentalix.screensaver.tools.music;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** 电话状态监听器 */
final class CallStateListener extends PhoneStateListener {

	private MusicPlayerManager player;

	CallStateListener(MusicPlayerManager player) {
		this.player = player;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: // 空闲状态
			if (player.pausedByCall) {
				player.play();
				player.pausedByCall = false;
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机
		case TelephonyManager.CALL_STATE_RINGING: // 来电
			// The flag is set only when music was really playing, so music that was already paused
			// stays paused after the call.
			if (player.isPlaying()) {
				player.pausedByCall = true;
			}
			player.pause();
			break;
		}
	}

}
