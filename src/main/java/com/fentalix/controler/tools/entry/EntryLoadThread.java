package com.fentalix.controler.tools.entry;

final class EntryLoadThread extends Thread {
	private EntryImageUtil owner;
	
	EntryLoadThread(EntryImageUtil autoEntryImageUtil) {
		owner = autoEntryImageUtil;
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
