/*
 * Caches the device identifier in a static field after checking that this app's own package can be
 * looked up.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具。
 */
public final class DeviceInfoUtil {
	private static String deviceId = null;
	
	/**
	 * 校验本应用包信息并缓存设备ID。已缓存时直接返回true，包信息取不到时返回false。
	 */
	public static boolean initDeviceId(Context context, String appId, String appLabel) {
		// A cached ID skips the whole check. A null result from getDeviceId leaves the cache
		// empty, so the next call tries again.
		if(deviceId != null) {
			
			return true;
		} else {
			try {
				String pkgName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				// Only a missing package returns false.
				pm.getPackageInfo(pkgName, 0);
				
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				// If this throws SecurityException, deviceId stays null and the method still
				// reports success.
				deviceId = tm.getDeviceId();
				
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			} catch (SecurityException e) {
				// API 29 起普通应用取不到设备ID，设备ID保持未知
				return true;
			}
		}
	}
}
