package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * 一行入口图标：条目多于一页时每 5 秒换一页，一页的图片都已下载才换页。
 */
public class FreedomEntranceView extends LinearLayout {
	boolean active;
	int pageSize;
	ArrayList entries = new ArrayList();
	ArrayList shownEntries = new ArrayList();
	Handler handler = new ImageRotateHandler(this);
	Context context;
	private BroadcastReceiver imageReceiver;

	public FreedomEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void setEntries(ArrayList entries, int pageSize) {
		this.entries = entries;
		this.pageSize = pageSize;
		this.shownEntries = new ArrayList();
	}

	public final void start() {
		active = true;
		handler.sendEmptyMessage(0);
	}

	public final void stop() {
		active = false;
		handler.removeMessages(0);
		// Stopping also unregisters a pending image receiver, so a stopped view keeps no
		// registration.
		setWaitingForImages(false);
	}

	final void refreshViews() {
		removeAllViews();
		for (Object e : shownEntries) {
			EntranceItemView item = new EntranceItemView(context, (Entry) e);
			if (!item.skip) {
				// Width 0 with weight 1 gives each added item an equal share of the row; with 4
				// items, each takes a quarter. Skipped items leave no gap.
				addView(item.getView(), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
		}
	}

	// 等待图片：有图片加载完成时立即重排一次
	final void setWaitingForImages(boolean waiting) {
		// The receiver is registered at most once; repeat calls while waiting do nothing.
		if (waiting && imageReceiver == null) {
			imageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					// The receiver unregisters itself first, then replaces any queued what-0
					// message with an immediate one, so only one is pending.
					setWaitingForImages(false);
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
				}
			};
			// This is registered on the view's context, so stop must run before that context ends.
			context.registerReceiver(imageReceiver, new IntentFilter(EntryHub.ACTION_ENTRY_IMAGE_LOADED));
		} else if (!waiting && imageReceiver != null) {
			context.unregisterReceiver(imageReceiver);
			imageReceiver = null;
		}
	}
}
