package com.fentalix.adsdk.wrapper;

/**
 * 数据获取状态。WhiteUserManager 以 toString() 保存、以 valueOf 恢复，名字不可改。
 */
public enum GettingStatus {
	/**
	 * tryShowAd starts a fetch on NEVER_GOT and waits on GETTING.
	 */
	NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
