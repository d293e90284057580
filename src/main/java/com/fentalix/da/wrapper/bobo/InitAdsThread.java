/*
 * Background thread that reads the IS_WHITE_USER config and sets up pop-up ads for the platform's
 * context; any exception is printed and the thread ends.
 */
package com.fentalix.da.wrapper.bobo;

import com.fentalix.AppConnect;

final class InitAdsThread extends Thread {
	
	private SubDaPlatform platform;
	
	InitAdsThread(SubDaPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public final void run() {
		try{
			AppConnect.getInstance(platform.context).getConfig("IS_WHITE_USER");
			
			AppConnect.getInstance(platform.context).initPopAd(platform.context);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
