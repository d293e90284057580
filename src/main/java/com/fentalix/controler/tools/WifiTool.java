/*
 * Turns Wi-Fi on and off, reads its signal level, and lets one VolumeListener follow Wi-Fi
 * changes. Those changes arrive through a WifiStateReceiver that reads the package-shared listener
 * field. setWifiListener registers that receiver and stopListening unregisters it. The static
 * helpers copy an asset folder tree to disk and delete folders, and copyAssets empties its target
 * with deleteDirectory first.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WifiTool {
	
	private Context context;
	
	private BroadcastReceiver receiver;
	
	/**
	 * Shared with WifiStateReceiver, which calls it directly.
	 */
	VolumeListener listener;
	
	/**
	 * 构造函数<br>
	 * 创建一个 WifiTool 实例
	 * 
	 * @param context 调用 Wifi 工具的组件环境的 Context 对象.
	 */
	public WifiTool(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public WifiTool() {}

	public static void copyAssets(Context context, String targetPath,
			String assetsPath) {
		// Empties the target folder first but keeps the folder itself.
		deleteDirectory(targetPath);
		String[] fileNames = null;
		AssetManager assetManager = context.getAssets();
		try {
			fileNames = assetManager.list(assetsPath.trim());
		} catch (IOException err) {
			err.printStackTrace();
			return;
		}

		for (int i = 0; i < fileNames.length; i++) {
			String fileName = fileNames[i];
			File outFile = new File(targetPath, fileName);

			try {
				InputStream inStream;
				// An empty assetsPath means the assets root, so names are opened without a prefix.
				if ("".equals(assetsPath)) {
					inStream = assetManager.open(fileName);
				} else {
					inStream = assetManager
							.open(assetsPath + "/" + fileName);
				}
				OutputStream outStream = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024];
				int length;

				while ((length = inStream.read(buffer)) > 0) {
					outStream.write(buffer, 0, length);
				}
				inStream.close();
				outStream.close();
			} catch (FileNotFoundException e) {
				// An entry that cannot be opened as a file is taken as a subfolder, created, and
				// copied recursively. The new targetPath is built by plain concatenation, so
				// targetPath must end with a slash: "/t/" and "img" give "/t/img/".
				outFile.mkdirs();

				copyAssets(
						context,
						targetPath + fileName + "/",
						"".equals(assetsPath) ? fileName : assetsPath + "/" + fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Removes every file and subfolder under filePath but leaves filePath itself; a missing path
	 * does nothing.
	 */
	public static void deleteDirectory(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			if (file.isDirectory()) {
				String[] dirRef = file.list();
				for (int i = 0; i < dirRef.length; i++) {
					File delFile;
					if (filePath.endsWith(File.separator)) {
						delFile = new File(filePath + dirRef[i]);
					} else {
						delFile = new File(filePath + File.separator + dirRef[i]);
					}
					if (delFile.isFile()) {
						delFile.delete();
					}
					if (delFile.isDirectory()) {
						deleteDirectory(filePath + "/" + dirRef[i]);
						// deleteDirectory empties the subfolder first, so deleteFolder can then
						// delete the now-empty folder.
						deleteFolder(filePath + "/" + dirRef[i]);
					}
				}
			}
		}
	}

	public static void deleteFolder(String folderPath) {
		try {
			String filePath;
			deleteDirectory(folderPath);
			filePath = folderPath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete();
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}
	
	public final void enableWifi() {
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
			.setWifiEnabled(true);
		// The listener is told at once, without waiting for the system broadcast, so it may hear
		// the change again from the receiver.
		if (listener != null) {
			listener.onStateChanged(true);
		}
	}
	
	public final void setWifiListener(VolumeListener listener) {
		// Only the first listener is kept and the receiver is registered once. Later calls are
		// ignored, also after stopListening, which leaves listener set.
		if (this.listener == null) {
			this.listener = listener;
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			filter.addAction("android.net.wifi.RSSI_CHANGED");
			context.registerReceiver(receiver = new WifiStateReceiver(this), filter);
		}
	}
	
	public final void disableWifi() {
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
			.setWifiEnabled(false);
		if (listener != null) {
			listener.onStateChanged(false);
			listener.onLevelChanged(0);
		}
	}
	
	public final int getWifiSignalLevel() {
		int level = 0;
		
		WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		// Returns 0 when Wi-Fi is off, 1 when it is on but not associated, and otherwise the 0–3
		// bucket. The receiver reports that bucket plus one instead.
		if (wm.isWifiEnabled()) {
			WifiInfo info = wm.getConnectionInfo();
			if (info.getBSSID() != null) {
				int rssi = info.getRssi();
				level = WifiManager.calculateSignalLevel(rssi, 4);
			}else{
				level = 1;
			}
		}
		return level;
	}

	public final void stopListening() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
