package com.fentalix.controler.tools.infor;

/**
 * Told by InforCenter when the information it subscribed to changes.
 */
public interface InforListener {
	/**
	 * For a receiver registered without a handler, this is called on the main thread.
	 */
	void onInforRefresh(InforCenter.Concern concern, InforBase infor);
}
