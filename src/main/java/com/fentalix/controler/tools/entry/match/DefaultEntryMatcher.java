/*
 * Base matcher behaviour: match stores the entry text as the "comResourceName" extra and caches
 * the entry image. Both launch paths act only when the entry status is 1, and both print and
 * swallow any exception the launch throws.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

public class DefaultEntryMatcher extends EntryMatcher{
	public DefaultEntryMatcher(Context context) {
		super(context);
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		Intent intent = entry.getIntent();
		intent.putExtra("comResourceName", entry.getText());
		saveBitmap(entry, isAsync);
	}
	
	@Override
	public void goTo(Context context, Entry entry) {
		if (entry.getStatus() == 1){
			toDo(context, entry);
		}
	}
	
	@Override
	public void goToActivity(Context context, Entry entry) {
		if (entry.getStatus() == 1){
			try{
				context.startActivity(entry.getIntent().addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Subclasses override this hook to change what goTo launches; the default brings the entry's
	 * own intent to the front.
	 */
	protected void toDo(Context context, Entry entry){
		try{
			context.startActivity(entry.getIntent().addFlags(
					Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
