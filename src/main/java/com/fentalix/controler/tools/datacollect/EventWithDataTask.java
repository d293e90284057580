/*
 * Queued job for reportEvent(event, data). Its run is the same as EventTask's: it saves the event,
 * data included, to the collector's storage.
 */
package com.fentalix.controler.tools.datacollect;

final class EventWithDataTask implements Runnable{

	private DataCollector collector;
	private final CollectEvent event;
    
    EventWithDataTask(DataCollector _collector, CollectEvent evt){
    	collector = _collector;
        event = evt;
    }
	
	@Override
	public final void run(){
		collector.storage.save(collector.context, event);
	}
	
}
