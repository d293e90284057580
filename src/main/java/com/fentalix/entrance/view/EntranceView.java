package com.fentalix.entrance.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 入口列表：displayMode 为 1 且条目多于一页时每 5 秒轮播一页，否则显示全部条目。
 */
public class EntranceView extends ListView {
	boolean running;
	int displayMode;
	ArrayList entries = new ArrayList();
	int pageSize;
	/**
	 * The handler drives paging through what-0 messages.
	 */
	Handler handler = new CarouselHandler(this);
	ArrayList shownEntries = new ArrayList();
	Context context;
	// 每行 EntranceItemView 的布局名
	String itemStyle = "mobi_h_entrance_item";

	public EntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The shown page is reset, so call this before start to rebuild from the new entries.
	 */
	public final void setEntries(ArrayList entries, int displayMode, int pageSize, String itemStyle) {
		this.entries = entries;
		this.displayMode = displayMode;
		this.pageSize = pageSize;
		this.itemStyle = itemStyle;
		this.shownEntries = new ArrayList();
	}

	public final void start() {
		running = true;
		handler.sendEmptyMessage(0);
	}

	public final void stop() {
		running = false;
		// Clearing running and removing queued what-0 messages stops the carousel; start sends a
		// fresh one.
		handler.removeMessages(0);
	}
}
