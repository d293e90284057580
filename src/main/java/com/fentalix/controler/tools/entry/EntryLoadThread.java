package com.fentalix.controler.tools.entry;

final class EntryLoadThread extends Thread {
	private EntryImageUtil owner;
	
	EntryLoadThread(EntryImageUtil util) {
		owner = util;
	}

	@Override
	public final void run() {
		try {
			owner.loader.loadFromRemote(owner.key, new EntryUriStream(owner.uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
