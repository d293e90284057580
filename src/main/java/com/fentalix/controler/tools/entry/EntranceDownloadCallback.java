/*
 * Turns download results into state on an EntryUriStream, and builds the query URI used to fetch
 * an entrance list. openStream creates one callback per HTTP request and binds it to its stream.
 * Only onDownloadOver does any work: it writes the stream and a status code that EntryLoadTask
 * reads afterwards. buildEntranceUri is separate static code that gathers meta-data, the version
 * name, the device ID and user groups into query parameters.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.c.UserGroupManager;

import java.io.InputStream;

class EntranceDownloadCallback implements DownloadListener {

	/**
	 * Must be set through the one-argument constructor before onDownloadOver runs, since that
	 * method writes to it without a check.
	 */
	private EntryUriStream streamSource;

	EntranceDownloadCallback() {
	}

	EntranceDownloadCallback(EntryUriStream streamSource) {
		this.streamSource = streamSource;
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {

	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int progress) {

	}

	/**
	 * 根据下载结果设置流和状态
	 */
	@Override
	public final void onDownloadOver(int code, DownloadRequest request,
			InputStream response) {

		// Result codes map to statuses: 0 gives 1 and keeps the response, 13 gives 2, and 12 gives
		// 3. Any other code leaves the status unchanged, which is -1 on a fresh stream.
		if (code == 0) {
			streamSource.stream = response;
			streamSource.status = 1;
		} else if (code == 13) {
			streamSource.status = 2;
		} else if (code == 12) {
			streamSource.status = 3;
		}
	}

	public static Uri buildEntranceUri(Context context, String id) {

		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		StringBuilder builder = new StringBuilder();

		builder.append("?").append("id=").append(id).append("&tem=")
				.append(getTemplate(appInfo)).append("&temV=")
				.append(getUpdate(appInfo)).append("&product=")
				.append(context.getPackageName()).append("&productV=")
				.append(getVersionName(context)).append("&market=");

		String market;
		// A numeric meta-data value such as 12 is stored as an int, so getString returns null and
		// the getInt fallback yields "12". With no meta-data bundle the market is empty.
		if (appInfo.metaData != null) {
			market = appInfo.metaData.getString("market");
			if (market == null)
				market = Integer.toString(appInfo.metaData.getInt("market"));
		} else {
			market = "";
		}

		builder.append(market).append("&imei=");

		builder.append(
				((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId()).append("&ver=");

		builder.append(2L).append("&hobby=");

		builder.append(UserGroupManager.getInstance(context).getGroupsJson());

		return Uri.parse("http://203.0.113.10/EntranceReturn/getEntrance.xml"
				+ builder.toString());
	}

	/**
	 * Returns null when the package lookup fails, and the builder then appends the text null.
	 */
	private static String getVersionName(Context context) {
		String version = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private static String getTemplate(ApplicationInfo app) {
		String template = "";
		try {
			// A missing meta-data bundle throws here, which leaves the empty default as the
			// result.
			template = app.metaData.getString("template");
			if (template == null)
				template = Integer.toString(app.metaData.getInt("template"));
		} catch (Exception e) {
			System.err.println("没有设置模板名称");
		}
		return template;
	}

	private static String getUpdate(ApplicationInfo app) {
		String update = "";
		try {
			// getInt returns 0 for a missing key, so temV is then 0.
			update = String.valueOf(app.metaData.getInt("update"));
			if (update == null)
				update = Integer.toString(app.metaData.getInt("update"));
		} catch (Exception e) {
			System.err.println("没有设置模板版本");
		}

		return update;
	}
}
