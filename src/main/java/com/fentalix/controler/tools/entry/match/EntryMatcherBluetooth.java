/*
 * Two-state switch entry: match resets the status to 0, and each goTo turns Bluetooth on from
 * status 0 or off from any other status. The status changes only once the radio reports the new
 * state.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.FileListCache;

public class EntryMatcherBluetooth extends DefaultEntryMatcher{
	
	public EntryMatcherBluetooth(Context context){
		super(context);
	}
	
	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		entry.setStatus(0);
	}
	
	//在这里增加关闭和开启蓝牙的功能
    public void goTo(Context context, Entry entry)
    {
        if(entry.getStatus() == 0)
        {  
        	FileListCache.enableBluetooth(mContext);
        	if(FileListCache.isBluetoothEnabled(mContext)){
        		// If enabling has not taken effect yet, the status stays 0 and the next tap tries
        		// to enable again.
        		entry.setStatus(1);
        	}
        } else
        {
        	FileListCache.disableBluetooth(mContext);
        	if(!FileListCache.isBluetoothEnabled(mContext)){
        		entry.setStatus(0);
        	}
        }
    }
}
