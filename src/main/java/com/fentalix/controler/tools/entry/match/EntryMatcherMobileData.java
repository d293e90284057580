/*
 * Mobile data toggle in the same pattern: status 0 enables data and any other status disables it.
 * The status flips only after the tool reports the new state. match resets the status to 0
 * whatever the current data state is.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.MobileDataTool;

public class EntryMatcherMobileData extends DefaultEntryMatcher{
	public EntryMatcherMobileData(Context context){
		super(context);
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		entry.setStatus(0);
	}
	
	//在这里增加关闭和开启流量的功能
    public void goTo(Context context, Entry entry)
    {
    	MobileDataTool tool = new MobileDataTool(mContext);
        if(entry.getStatus() == 0)
        {
        	tool.enableMobileData();

        	if(tool.isMobileDataEnabled()){
        		entry.setStatus(1);
        	}
        } else
        {
        	// A failed disable leaves the status as it was, so the next tap tries to disable
        	// again.
        	tool.disableMobileData();
        	if(!tool.isMobileDataEnabled()){
        		entry.setStatus(0);
        	}
        }
    }
}
