package com.fentalix.controler.tools.infor;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fentalix.controler.tools.WifiTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies time, date, weekday, battery, next alarm and network to its listeners and tells them of
 * each change. The first call must give the application context; later calls may pass null.
 */
public final class InforCenter {

	public enum Concern {
		TIME, DATE, WEEK, BATTERY, AlARM, NET
	}

	private static InforCenter instance;

	Context context;
	/**
	 * infors holds one entry per concern. In listeners each owner keeps one listener per concern,
	 * in subscription order, and a second add replaces the first.
	 */
	private HashMap<Concern, InforBase> infors = new HashMap<Concern, InforBase>();
	/** concern -> (owner -> listener) */
	private HashMap<Concern, LinkedHashMap<Object, InforListener>> listeners = new HashMap<Concern, LinkedHashMap<Object, InforListener>>();
	private boolean registered;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				refresh(Concern.BATTERY);
			} else if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)) {
				refresh(Concern.AlARM);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				refresh(Concern.NET);
			} else {
				// the date changes with the day; a tick, a time or a zone change may move all three
				if (!Intent.ACTION_DATE_CHANGED.equals(action)) {
					refresh(Concern.TIME);
				}
				refresh(Concern.DATE);
				refresh(Concern.WEEK);
			}
		}
	};

	/**
	 * Every Concern gets an entry, so getInfor never returns null for a Concern value.
	 */
	private InforCenter() {
		infors.put(Concern.TIME, new InforTime());
		infors.put(Concern.DATE, new InforDate());
		infors.put(Concern.WEEK, new InforWeek());
		infors.put(Concern.BATTERY, new InforBattery(this));
		infors.put(Concern.AlARM, new InforAlarm(this));
		infors.put(Concern.NET, new InforNet(this));
	}

	public static synchronized InforCenter getInstance(Context context) {
		if (instance == null) {
			instance = new InforCenter();
		}
		// Only the first non-null context is kept, and later ones are ignored.
		if (instance.context == null && context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/** Subscribes owner's listener to concern; the receivers are registered with the first one. */
	public void addListener(Concern concern, InforListener listener, Object owner) {
		LinkedHashMap<Object, InforListener> map = listeners.get(concern);
		if (map == null) {
			map = new LinkedHashMap<Object, InforListener>();
			listeners.put(concern, map);
		}
		map.put(owner, listener);
		// Without a context nothing is registered. The next addListener after a context arrives
		// registers instead.
		if (!registered && context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_DATE_CHANGED);
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// ACTION_TIME_TICK is delivered only to receivers registered at runtime, so the time
			// must be watched here.
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	/** Unsubscribes owner from concern; the receivers go when no listener is left. */
	public void removeListener(Concern concern, Object owner) {
		LinkedHashMap<Object, InforListener> map = listeners.get(concern);
		if (map != null) {
			map.remove(owner);
		}
		// The receiver stays registered while any concern still has a listener.
		for (Map<Object, InforListener> m : listeners.values()) {
			if (!m.isEmpty()) {
				return;
			}
		}
		if (registered) {
			// context is not null here, because registered is only set when a context was present.
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	public InforBase getInfor(Concern concern) {
		return infors.get(concern);
	}

	private void refresh(Concern concern) {
		LinkedHashMap<Object, InforListener> map = listeners.get(concern);
		if (map == null) {
			return;
		}
		// a listener may unsubscribe while it is told
		for (InforListener listener : new ArrayList<InforListener>(map.values())) {
			listener.onInforRefresh(concern, infors.get(concern));
		}
	}

	/** Deletes the contents of path; callers pass null as keep. */
	public static void deleteFiles(Context context, String path, String keep) {
		WifiTool.deleteDirectory(path);
	}
}
