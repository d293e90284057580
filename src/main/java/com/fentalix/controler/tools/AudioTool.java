/*
 * Controls the ring-stream volume and ringer mode through AudioManager and reports each new level
 * to an optional VolumeListener. The Context constructor registers a VolumeReceiver that reads
 * this class's package-shared audioManager and listener to report changes made elsewhere, so
 * release() must follow. A level of zero switches the ringer to vibrate, and a nonzero or raised
 * level restores normal mode. Two static helpers hand entry names to EntryHub.
 */
package com.fentalix.controler.tools;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.fentalix.controler.tools.entry.EntryHub;

import java.util.List;

/**
 * 音量操作工具
 */
public class AudioTool {
	
	private Context context;
	
	private VolumeReceiver volumeReceiver;
	
	AudioManager audioManager;
	
	VolumeListener listener;
	
	/**
	 * 逐个处理给定的入口名称, 忽略为 null 的名称
	 * 
	 * @param context Context 对象
	 * @param entryNames 入口名称
	 */
	public static void loadEntries(Context context, String ... entryNames) {
		EntryHub entryHub = null;
		// Each non-null name is passed to EntryHub in turn; an empty array or all-null names does
		// nothing.
		for(String entryName : entryNames) {
			if (entryName != null) {
				entryHub = EntryHub.getInstance(context);
				entryHub.loadWithBroadcast(entryName);
			}
		}
	}
	
	/**
	 * 根据入口名称查询入口信息列表
	 * 
	 * @param context Context 对象
	 * @param entryName 标识名称
	 * @return 入口信息的列表
	 */
	public static List queryEntries(Context context, String entryName) {
		return EntryHub.getInstance(context).buildEntries(entryName, -1);
	}
	
	/**
	 * 构造函数<br>
	 * 创建一个 AudioTool 实例
	 * 
	 * @param context 调用音量工具的组件环境的 Context 对象.
	 */
	public AudioTool(Context context) {
		this.context = context.getApplicationContext();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		volumeReceiver = new VolumeReceiver(this);
		// Registration uses the application context, the same one release() unregisters from,
		// whatever component built this tool.
		this.context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
	}
	
	/**
	 * Leaves context and audioManager null, so every volume method needs the Context constructor.
	 */
	public AudioTool() {}
	
	/**
	 * 设置铃声为振动模式
	 */
	private void setRingerSilent() {
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}
	
	private void setRingerNormal() {
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}
	
	/**
	 * 获取系统最大音量
	 * @return 音量数值
	 */
	public final int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
	}
	
	/**
	 * 设置手机音量
	 * 
	 * @param newVolume 新的音量数值
	 */
	public final void setVolume(int newVolume) {
		// Zero puts the ringer in vibrate before the stream is set; any other value restores
		// normal mode first.
		if (newVolume == 0) {
			setRingerSilent();
		} else {
			setRingerNormal();
		}
		audioManager.setStreamVolume(AudioManager.STREAM_RING, newVolume, 0);
		// The listener gets newVolume as passed, not the value read back from AudioManager.
		if (listener != null) {
			listener.onLevelChanged(newVolume);
		}
	}
	
	public final void setVolumeListener(VolumeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 增大音量
	 */
	public final void increaseVolume() {
		// Normal mode is restored before raising one step, and the reported level is read back
		// afterwards.
		setRingerNormal();
		audioManager.adjustStreamVolume(
				AudioManager.STREAM_RING,
				AudioManager.ADJUST_RAISE,
				0);
		if (listener != null) {
			listener.onLevelChanged(getVolume());
		}
	}
	
	/**
	 * 减小音量
	 */
	public final void decreaseVolume() {
		audioManager.adjustStreamVolume(
				AudioManager.STREAM_RING,
				AudioManager.ADJUST_LOWER,
				0);
		// The listener hears the new level before the vibrate switch. For example, one step down
		// from level 1 reports 0 and then sets vibrate. VolumeReceiver may report the same change
		// again from the system broadcast.
		int latestVolume = getVolume();
		if (listener != null) {
			listener.onLevelChanged(latestVolume);
		}
		if(latestVolume == 0){
			setRingerSilent();
		}
	}
	
	/**
	 * 获取音量
	 * 
	 * @return 当前音量值
	 */
	public final int getVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_RING);
	}
	
	/**
	 * Call once per Context-built instance; it unregisters the receiver from the application
	 * context.
	 */
	public final void release() {
		context.unregisterReceiver(volumeReceiver);
	}

}
