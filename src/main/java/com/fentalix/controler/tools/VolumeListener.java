package com.fentalix.controler.tools;

/**
 * Shared by the volume and Wi-Fi tools. What a level means depends on the tool that sends it.
 */
public interface VolumeListener {
	
	
	/**
	 * 分级变化通知
	 * 
	 * @param level 当前的分级
	 */
	void onLevelChanged(int level);
	
	/**
	 * isOpen tells whether the source is switched on.
	 */
	void onStateChanged(boolean isOpen);

}
