/*
 * Forwards saving, the pending check, file lookup and clearing to one CollectFileCache that it
 * creates itself.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import java.io.File;

/**
 * 存储工作的委托类。
 */
public final class StorageDelegate {
	
	private CollectFileCache storage;
	
	public StorageDelegate(){
		super();
		storage = new CollectFileCache();
	}
	
	protected final void save(Context context, CollectEvent evt){
		storage.saveRecord(context, evt);
	}
	
	/**
	 * Pending means the cache reports itself valid. This check drives the retry loop and
	 * uploadIfPending.
	 */
	protected final boolean hasPending(Context context){
		return storage.isCacheValid(context);
	}
	
	protected final File getEventFile(Context context){
		return storage.getCacheFile(context);
	}
	
	protected final void clear(Context context){
		storage.clearCache(context);
	}

}
