package com.fentalix.controler.tools.datacollect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 服务器返回结果：模板id请求或文件上传是否成功。
 */
public class UploadResult {

	boolean success;

	UploadResult(ResponseParser parser) {
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * 关于页的蓝牙分享：把本应用的安装包发给蓝牙，没有蓝牙时由系统选择接收的应用
	 */
	public static void shareApkByBluetooth(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/vnd.android.package-archive");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(context.getApplicationInfo().sourceDir)));
		// Bluetooth is tried first. If nothing resolves, the package is cleared and the system
		// picks a receiver.
		intent.setPackage("com.android.bluetooth");
		if (intent.resolveActivity(context.getPackageManager()) == null)
			intent.setPackage(null);
		// Needed because context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
