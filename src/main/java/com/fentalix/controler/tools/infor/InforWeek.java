package com.fentalix.controler.tools.infor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's weekday, "星期三".
 */
public class InforWeek extends InforBase {
	private static final String[] NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	@Override
	public Object getValue() {
		return getWeekName(0);
	}

	/** 1: "周三"; 2: "Wed"; else "星期三". */
	public static String getWeekName(int style) {
		Calendar now = Calendar.getInstance();
		if (style == 2) {
			return new SimpleDateFormat("EEE", Locale.ENGLISH).format(now.getTime());
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes NAMES. Wednesday is 4
		// and gives "三".
		return (style == 1 ? "周" : "星期") + NAMES[now.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
