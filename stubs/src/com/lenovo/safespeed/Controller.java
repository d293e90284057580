/*
 * Stand-in for the Lenovo "safespeed" boost SDK (vendor code, not available here). Only the members
 * BoostTile and BoostResultToast call: killProcess ends the background processes of other apps through
 * ActivityManager and records how many and how much memory they held; the whitelist screen is the
 * system's application list.
 */
package com.lenovo.safespeed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

public class Controller {
	private Context context;
	private int[] result = new int[2];

	public Controller(Context context) {
		this.context = context;
	}

	public void init() {
		result = new int[2];
	}

	public void killProcess() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int apps = 0;
		long bytes = 0;
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
						|| info.processName.equals(context.getPackageName())) {
					continue;
				}
				bytes += am.getProcessMemoryInfo(new int[] { info.pid })[0].getTotalPss() * 1024L;
				for (String pkg : info.pkgList) {
					am.killBackgroundProcesses(pkg);
				}
				apps++;
			}
		}
		result = new int[] { apps, (int) Math.min(bytes, Integer.MAX_VALUE) };
	}

	/** {apps killed, bytes freed} of the last killProcess */
	public int[] getKillingProcessResult() {
		return result;
	}

	public void enterWhitelistActivity() {
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
