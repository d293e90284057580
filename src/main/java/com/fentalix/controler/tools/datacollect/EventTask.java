/*
 * Queued job for reportEvent(event): when the event queue runs it, the event is saved to the
 * collector's storage.
 */
package com.fentalix.controler.tools.datacollect;

final class EventTask implements Runnable{

	private DataCollector collector;
	private final CollectEvent event;
    
    EventTask(DataCollector _collector, CollectEvent evt){
    	collector = _collector;
        event = evt;
    }
    
	@Override
	public final void run(){
		collector.storage.save(collector.context, event);
	}
	
}
