package com.fentalix.controler.tools.infor;

import java.util.Calendar;

/**
 * The current time, "09:45"; each field is read from the clock on every call.
 */
public class InforTime extends InforBase {

	@Override
	public Object getValue() {
		return getField(Calendar.HOUR_OF_DAY) + ":" + getField(Calendar.MINUTE);
	}

	/** Calendar field as two digits, e.g. getField(Calendar.SECOND) gives "07". */
	public String getField(int field) {
		// HOUR_OF_DAY is 24-hour, so 9:05 pm gives "21:05".
		return String.format("%02d", Calendar.getInstance().get(field));
	}
}
