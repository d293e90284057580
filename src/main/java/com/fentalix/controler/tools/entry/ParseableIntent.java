package com.fentalix.controler.tools.entry;

import android.content.Intent;

/**
 * 从入口xml解析出的意图，另外记录匹配器名称（字符串附加值 "match"）。
 */
public class ParseableIntent extends Intent {

	public ParseableIntent() {
	}

	public ParseableIntent(Intent intent) {
		super(intent);
	}

	public void setMatch(String match) {
		putExtra("match", match);
	}

	/** 匹配器名称，未设置时为 "" */
	public String getMatch() {
		String match = getStringExtra("match");
		// A missing extra gives "" instead of null, so callers can compare the result without a
		// null check.
		return match != null ? match : "";
	}
}
