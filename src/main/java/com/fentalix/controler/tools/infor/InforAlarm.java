package com.fentalix.controler.tools.infor;

import android.app.AlarmManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The next alarm clock, "07:30", or "" when none is set.
 */
public class InforAlarm extends InforBase {
	private InforCenter center;

	InforAlarm(InforCenter center) {
		this.center = center;
	}

	@Override
	public Object getValue() {
		// Without a context this gives "", the same as when no alarm is set.
		if (center.context == null) {
			return "";
		}
		AlarmManager.AlarmClockInfo next = ((AlarmManager) center.context
				.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();
		// The time is local and 24-hour, so 7:30 pm gives "19:30".
		return next == null ? "" : new SimpleDateFormat("HH:mm").format(new Date(next
				.getTriggerTime()));
	}
}
