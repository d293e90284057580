/*
 * Same toggle pattern for the flashlight: status 0 turns it on, and any other status turns it off.
 * The status moves only after the controller confirms the new state, and match resets it to 0.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.FlashlightController;

public class EntryMatcherFlashlight extends DefaultEntryMatcher{
	
	public EntryMatcherFlashlight(Context context){
		super(context);
	}

	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		entry.setStatus(0);
	}
	
	//在这里增加关闭和开启手电筒的功能
    public void goTo(Context context, Entry entry)
    {

    	// A fresh controller is created on every tap; no controller instance is kept between
    	// calls.
    	FlashlightController controller = new FlashlightController();

        if(entry.getStatus() == 0)
        {
        	controller.turnOn();
        	if(controller.isFlashlightOn()){
        		entry.setStatus(1);
        	}

        } else
        {
        	controller.turnOff();
        	if(!controller.isFlashlightOn()){
        		entry.setStatus(0);
        	}
        }
    
    }


}
