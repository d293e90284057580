package com.fentalix.controler.tools.infor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date, "5月1日".
 */
public class InforDate extends InforBase {

	@Override
	public Object getValue() {
		return format(Calendar.MONTH) + "月" + format(Calendar.DAY_OF_MONTH) + "日";
	}

	/** -1: English month ("May"); Calendar.MONTH: month from 1; other fields as they are. */
	public String format(int field) {
		Calendar now = Calendar.getInstance();
		if (field == -1) {
			return new SimpleDateFormat("MMM", Locale.ENGLISH).format(now.getTime());
		}
		// Calendar.MONTH counts from 0, so May is 4 and prints "5". Days are not zero-padded.
		return String.valueOf(now.get(field) + (field == Calendar.MONTH ? 1 : 0));
	}
}
