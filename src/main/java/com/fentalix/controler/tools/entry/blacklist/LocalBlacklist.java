package com.fentalix.controler.tools.entry.blacklist;

/**
 * 本地黑名单：为 true 时所有功能免费且积分开关关闭。本机不在黑名单中，始终为 false。
 */
public final class LocalBlacklist {

	public static boolean isInBlacklist() {
		// This always returns false, so callers' blacklist branches never run.
		return false;
	}
}
