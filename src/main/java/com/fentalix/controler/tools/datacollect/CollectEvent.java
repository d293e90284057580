/*
 * Value object for one collected event: name, optional data, timestamp string, and a template id
 * left at the "%s" placeholder.
 */
package com.fentalix.controler.tools.datacollect;

public final class CollectEvent {
	
	/**
	 * 模板id。
	 */
	private String templateId = "%s";
	private String event;
	private String data;
	private String time;
	
	public final String getTemplateId(){
		return templateId;
	}
	
	public final void setEvent(String v){
		this.event = v;
	}
	
	public final String getEvent(){
		return this.event;
	}
	
	public final void setData(String v){
		this.data = v;
	}
	
	public final String getData(){
		return this.data;
	}
	
	public final void setTime(String v){
		this.time = v;
	}
	
	public final String getTime(){
		return this.time;
	}

	/**
	 * Equal when identical, or when template id and event name match; data and time are ignored. A
	 * wrong type, a null argument or a null event name throws inside the try, which gives false.
	 */
	@Override
	public final boolean equals(Object other){
		boolean passed = false;
		if(super.equals(other)){
			passed = true;
		}else{
			try{
				CollectEvent evtObj = (CollectEvent)other;
				if(evtObj.templateId.equals(this.templateId) && evtObj.event.equals(this.event)){
					passed = true;
				}
			}catch(Exception e){}
		}
		return passed;
	}

	/**
	 * Emits only event and time, as "event=…&time=…".
	 */
	@Override
	public final String toString(){
		return "event=" + event + "&time=" + time;
	}
	
}
