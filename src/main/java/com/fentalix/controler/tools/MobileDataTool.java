/*
 * Turns mobile data on or off and reads its state through reflection. It takes the
 * ConnectivityManager's private service field and invokes that object's data-enabled setter and
 * getter. Both paths need the Context constructor, since the no-argument one leaves context null.
 * Failures are printed, and a failed read gives false. Two static helpers log under a fixed tag.
 */
package com.fentalix.controler.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MobileDataTool {
	
	private Context context;
	
	public MobileDataTool(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public MobileDataTool() {
	}

	private void setMobileData(Context pContext, boolean enabled) {
		Object iConnectivityManager;
		// pContext is dereferenced outside the try, so a null context throws to the caller instead
		// of being printed.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> mConnectivityManagerClass = Class
					.forName(mConnectivityManager.getClass().getName());
			// getDeclaredField and getDeclaredMethod search only the class itself, not its
			// superclasses, so the field and method must be declared on the runtime class.
			Field mConnectivityManagerField = mConnectivityManagerClass
					.getDeclaredField("mService");
			mConnectivityManagerField.setAccessible(true);
			iConnectivityManager = mConnectivityManagerField
					.get(mConnectivityManager);
			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			// setAccessible lets the non-public method be invoked, and the boolean is autoboxed to
			// match Boolean.TYPE.
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Exception mException) {
			mException.printStackTrace();
		}
	}

	public static void logInfo(Object instance, String msg) {
		// The message is the caller's simple class name, two dashes, then msg; instance must be
		// non-null.
		Log.i("ww-ad", instance.getClass().getSimpleName() + "--" + msg);
	}
	
	public static void logError(Object instance, String msg) {
		Log.e("ww-ad", instance.getClass().getSimpleName() + "--" + msg);
	}
	
	public final void enableMobileData() {
		setMobileData(this.context, true);
	}
	
	public final void disableMobileData() {
		setMobileData(this.context, false);
	}
	
	public final boolean isMobileDataEnabled() {
		// Stays false when any reflective step throws, so false can mean either off or unknown.
		boolean isDataOpen = false;
		
		ConnectivityManager mConnectivityManager;
		mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			Class<?> mConnectivityManagerClass = Class
					.forName(mConnectivityManager.getClass().getName());
			Field mConnectivityManagerField = mConnectivityManagerClass
					.getDeclaredField("mService");
			
			mConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = mConnectivityManagerField
					.get(mConnectivityManager);

			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method getMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);

			isDataOpen = (Boolean) getMobileDataEnabledMethod
					.invoke(iConnectivityManager);
		} catch (Exception mException) {
			mException.printStackTrace();
		}

		return isDataOpen;
	}

}
