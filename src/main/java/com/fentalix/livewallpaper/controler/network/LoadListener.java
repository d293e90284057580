/*
 * List tasks may call endLoad without beginLoad on empty results.
 */
package com.fentalix.livewallpaper.controler.network;

public interface LoadListener
{
	/**
	 * 开始加载
	 */
	void beginLoad();
	
	/**
	 * 下载完成后的处理
	 */
	void endLoad();
}
