package com.fentalix.controler.tools.entry.online;

/**
 * 在线控制开关：为 true 时不显示横幅和退出/弹窗广告。没有在线控制时始终为 false。
 */
public final class OnlineSwitch {

	public static boolean isBlocked() {
		// This always returns false, so this switch never hides banner or exit ads.
		return false;
	}
}
