package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * The share rows' labels and versions from res/xml/about.xml (attributes of its about tag), and
 * the installed apps that take a shared text.
 */
public class ShareSdk {

	/**
	 * Built once by the first getInstance call; contexts passed later are ignored.
	 */
	private static ShareSdk instance;

	private Context context;

	/**
	 * Every name is empty and both versions are "0" unless the about tag sets them.
	 */
	private String microChannelName = "";
	private String installApkName = "";
	private String evaluateName = "";
	private String bluetoothName = "";
	private String attentionName = "";
	private String micrologName = "";
	private String micrologValues = "";
	private String installVersion = "0";
	private String version = "0";

	private ShareSdk(Context context) {
		// The application context is kept, so the long-lived instance holds no activity.
		this.context = context.getApplicationContext();
		XmlResourceParser parser = this.context.getResources().getXml(ResourceUtil.getXmlId(this.context, "about"));
		try {
			while (parser.next() != XmlResourceParser.END_DOCUMENT) {
				// Each about start tag is read. A later tag overrides only the attributes it has,
				// because each read falls back to the current value.
				if (parser.getEventType() == XmlResourceParser.START_TAG && "about".equals(parser.getName())) {
					microChannelName = read(parser, "microChannel", microChannelName);
					installApkName = read(parser, "installApk", installApkName);
					evaluateName = read(parser, "evaluate", evaluateName);
					bluetoothName = read(parser, "bluetooth", bluetoothName);
					attentionName = read(parser, "attention", attentionName);
					micrologName = read(parser, "microlog", micrologName);
					micrologValues = read(parser, "micrologValues", micrologValues);
					installVersion = read(parser, "installVersion", installVersion);
					version = read(parser, "version", version);
				}
			}
		} catch (Exception e) {
			// On a parse error the values read so far stay and the rest keep their defaults; the
			// parser is still closed below.
			e.printStackTrace();
		}
		parser.close();
	}

	private static String read(XmlResourceParser parser, String name, String def) {
		// A null namespace looks the attribute up by its plain name.
		String value = parser.getAttributeValue(null, name);
		return value == null ? def : value;
	}

	public static ShareSdk getInstance(Context context) {
		if (instance == null)
			instance = new ShareSdk(context);
		return instance;
	}

	/** The share rows need no WeChat api, so wxApi is not kept. */
	public static ShareSdk getInstance(Context context, IWXAPI wxApi) {
		return getInstance(context);
	}

	/**
	 * One PendingShare per installed app that takes a shared text, in the package manager's order.
	 */
	public List getShareItems() {
		List items = new ArrayList();
		List packages = new ArrayList();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		// ACTION_SEND with text/plain matches the activities that accept shared text.
		intent.setType("text/plain");
		List infos = pm.queryIntentActivities(intent, 0);
		for (int i = 0; i < infos.size(); i++) {
			ResolveInfo info = (ResolveInfo) infos.get(i);
			String pkg = info.activityInfo.packageName;
			// An app with several matching activities is listed once, labelled by its first
			// activity in the query order.
			if (!packages.contains(pkg)) {
				packages.add(pkg);
				PendingShare share = new PendingShare(this, pkg);
				// loadLabel returns a CharSequence, so it is turned into a String here.
				share.label = String.valueOf(info.loadLabel(pm));
				items.add(share);
			}
		}
		return items;
	}

	public String getMicroChannelName() {
		return microChannelName;
	}

	public String getInstallApkName() {
		return installApkName;
	}

	public String getEvaluateName() {
		return evaluateName;
	}

	public String getBluetoothName() {
		return bluetoothName;
	}

	public String getAttentionName() {
		return attentionName;
	}

	public String getMicrologName() {
		return micrologName;
	}

	public String getMicrologValues() {
		return micrologValues;
	}

	public String getInstallVersion() {
		return installVersion;
	}

	public String getVersion() {
		return version;
	}
}
