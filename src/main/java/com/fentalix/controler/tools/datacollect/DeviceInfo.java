/*
 * Gathers device, app and network details into one query string of "&key=value" pairs. The
 * constructor loads ApplicationInfo with meta-data and leaves it null if the package is not found.
 * buildQuery reads it together with system services, MetaDataReader and NetworkHelper. Each
 * parameter is built in its own try, so a failing one is written as the literal "null" and the
 * remaining ones still follow.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

import com.fentalix.controler.tools.util.NetworkHelper;

/**
 * 负责管理设备信息的类。
 */
final class DeviceInfo {

	private Context context;

	private String packageName;
	private ApplicationInfo appInfo;
	private MetaDataReader metaReader;
	/**
	 * Shared by all instances. Each buildQuery call resets and rebuilds it.
	 */
	private static String cachedQuery = null;

	public DeviceInfo(Context _context){
		super();
		context = _context;
		packageName = context.getPackageName();
		try {
			appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
		metaReader = new MetaDataReader();
	}
	
	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv6, or
	 * the string "null" when there is none.
	 */
	private static String getLocalIp() throws SocketException{
		String ip;
		Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
		while (en.hasMoreElements()){
			NetworkInterface networkInterface = en.nextElement();
			Enumeration<InetAddress> ipenum = networkInterface.getInetAddresses();
			while (ipenum.hasMoreElements()){
				InetAddress ipaddress = ipenum.nextElement();
				if (!ipaddress.isLoopbackAddress()){
					ip = ipaddress.getHostAddress().toString();
					return ip;
				}
			}
		}
		ip = "null";
		return ip;
	}
	
	/**
	 * The result always begins with "&", e.g. "&imei=…&sys=…&res=720*1280…".
	 */
	protected final String buildQuery(){
		cachedQuery = "";
		try {
			//设备id
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null device id is concatenated as the text "null", the same as the failure case.
			String imei = tm.getDeviceId();
			cachedQuery += "&imei=" + imei;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&imei=" + "null";
		}
		try {
			//操作系统版本
			cachedQuery += "&sys=" + android.os.Build.VERSION.RELEASE ;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&sys=" + "null";
		}
		try {
			//分辨率
			Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int dmWidth = display.getWidth();
			int dmHeight = display.getHeight();
			// Width then height in pixels, e.g. 720*1280.
			String res = dmWidth + "*" + dmHeight;
			cachedQuery += "&res=" + res;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&res=" + "null";
		}
		try {
			//应用版本名
			String version = this.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			cachedQuery += "&v=" + version;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&v=" + "null";
		}
		try {
			String template = "";
			//模板号
			template = MetaDataReader.getTemplate(appInfo);
			cachedQuery += "&tem=" + template;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&tem=" + "null";
		}
		
		try {
			String temV = "";
	        // A missing bundle leaves the value empty ("&temV="), a missing key gives "0", and a
	        // null appInfo falls into the catch.
	        Bundle metaData = appInfo.metaData;
	        if(metaData != null){
	            	temV = String.valueOf(metaData.getInt("update"));
	            	if(temV == null)
	            		temV = Integer.toString(metaData.getInt("update"));
	        }
			cachedQuery += "&temV=" + temV;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&temV=" + "null";
		}
		
		try {
			String market = "";
			//渠道号
			market = MetaDataReader.getMarket(appInfo);
			cachedQuery += "&market=" + market;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&market=" + "null";
		}
		
		try {
			//包名
			cachedQuery += "&pn=" + packageName;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&pn=" + "null";
		}
		// A label resource of 0 or a null appInfo throws here and is reported as "null". The name
		// is URL-encoded because it may hold spaces or non-ASCII text.
		try {
			//应用名
			String appname = context.getString(appInfo.labelRes);
			cachedQuery += "&appname=" + URLEncoder.encode(appname, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&appname=" + "null";
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			cachedQuery += "&imsi=" + imsi;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&imsi=" + "null";
		}
		try {
			// URL-encoding turns spaces into "+", so "AB 12" becomes "AB+12".
			String model = "";
			//机型
			model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
			cachedQuery += "&model=" + model;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&model=" + "null";
		}
		// Declared outside the try so the IP step can tell wifi from mobile. If the type check
		// throws, the value stays "null" and the IP is read as on mobile.
		String network = "null";
		// A network type of 2 is reported as wifi, and any other value as mobile.
		try {
			//网络
			if(2 == NetworkHelper.getNetworkType(context)){
				network = "wifi";
			}else{
				network = "mobile";
			}
			cachedQuery += "&net=" + network;
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&net=" + "null";
		}
		try {
			//本机IP，wifi下的192开头地址不上报
			String ip = "";
			// The 192 prefix filter applies only on wifi. On mobile the address is sent whatever
			// it is.
			if("wifi".equals(network)){
				ip = getLocalIp();
				if(ip.startsWith("192")){
					ip = "";
				}
			}else{
				ip = getLocalIp();
			}
			// A scoped IPv6 address carries "%", so the value is URL-encoded like the others.
			cachedQuery += "&ip=" + URLEncoder.encode(ip, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			cachedQuery += "&ip=" + "null";
		}
		return cachedQuery;
	}

	/**
	 * 创建请求包含的IMEI参数字串。
	 * @return 参数字串，格式有如&imei=123。
	 */
	public final String buildImeiParam() {
		// Same device-id step as the start of buildQuery, but it returns only that pair and leaves
		// the shared cached string untouched.
		String query = "";
		try {
			//设备id
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			query = "&imei=" + imei;
		} catch (Exception e) {
			e.printStackTrace();
			query = "&imei=" + "null";
		}
		return query;
	}

}
