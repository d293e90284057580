package com.fentalix.adsdk.wrapper;

/**
 * Notifies the init listener and attaches the ad listener only when both the init listener and the
 * context exist. The init listener is always cleared.
 */
final class InitOverNotifier implements Runnable {
	private DaEngine owner;
	
	InitOverNotifier(DaEngine engine) {
		this.owner = engine;
	}
	
	@Override
	public final void run() {
		if(owner.initListener != null && owner.context != null) {
			owner.initListener.onAdInitOver(this.owner.getPlatform("FIRST_DA_TYPE").getAdKey());
			AdPlatform platform = this.owner.getPlatform("FIRST_DA_TYPE");
			platform.setListener(owner);
		}
		
		owner.initListener = null;
	}
}
