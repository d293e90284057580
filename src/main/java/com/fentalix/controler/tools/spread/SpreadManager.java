package com.fentalix.controler.tools.spread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.spread.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广应用：推荐列表、应用市场
 */
public final class SpreadManager implements DialogInterface.OnClickListener {

	private final Context context;
	private List spreads;

	private SpreadManager(Context context) {
		this.context = context;
	}

	/** The context must be an Activity for the list dialog. */
	public static SpreadManager getInstance(Context context) {
		return new SpreadManager(context);
	}

	/** 按每页 3 个分组，最后一页 1 到 3 个 */
	public static List prepareList(List items) {
		List pages = new ArrayList();
		if (items != null) {
			// For example, 7 items give pages of 3, 3 and 1. A null or empty list gives no pages.
			for (int i = 0; i < items.size(); i += 3) {
				pages.add(new ArrayList(items.subList(i, Math.min(i + 3, items.size()))));
			}
		}
		return pages;
	}

	/** 列出推荐的应用，打开选中的一个 */
	public final void openSpreads(List list) {
		spreads = list;
		// Every element must be a ShareInfo.
		String[] titles = new String[list.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = ((ShareInfo) list.get(i)).getTitle();
		}
		new AlertDialog.Builder(context).setItems(titles, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ShareInfo info = (ShareInfo) spreads.get(which);
		// The order is: launch the installed app, then open its url, then its market page.
		Intent launch = info.getAppPackage() == null ? null
				: context.getPackageManager().getLaunchIntentForPackage(info.getAppPackage());
		if (launch != null) {
			open(launch);
		} else if (info.getUrl() != null) {
			open(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
		} else {
			// A one-item sublist makes openInMarket pick the clicked app.
			openInMarket(spreads.subList(which, which + 1), null);
		}
	}

	/** 在应用市场打开列表中第一个应用，指定的市场不在时交给系统选择 */
	public final void openInMarket(List installList, String marketPkg) {
		if (installList == null || installList.isEmpty()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ ((ShareInfo) installList.get(0)).getAppPackage()));
		if (marketPkg != null) {
			intent.setPackage(marketPkg);
			// When marketPkg cannot handle the link, any app that handles market links may take
			// it.
			if (intent.resolveActivity(context.getPackageManager()) == null) {
				intent.setPackage(null);
			}
		}
		open(intent);
	}

	private void open(Intent intent) {
		// NEW_TASK lets an application context start these activities as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
