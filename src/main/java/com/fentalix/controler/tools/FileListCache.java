/*
 * Indexes every file under a root folder into a map, then opens or copies files looked up through
 * it. Each key is a folder's path relative to the root, null for the root itself, and each value
 * holds the sorted full paths of that folder's files. The constructor fills the map, or
 * openCachedFile and openFile fill it lazily when it is empty. extractFile reads through openFile,
 * and separatorIndex and currentDir are scratch state overwritten by each openFile call. Unrelated
 * static helpers check and toggle the Bluetooth adapter.
 */
package com.fentalix.controler.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 文件列表缓存<br>
 * 以文件列表的方式缓存指定文件夹下的所有文件
 */
public class FileListCache {

	/**
	 * Raw map: keys are relative folder paths without a trailing slash, values are ArrayLists of
	 * String paths. HashMap accepts the null root key.
	 */
	private HashMap fileMap = new HashMap();

	private int separatorIndex;

	private String currentDir;

	public FileListCache(String rootPath){
		try {
			fileMap = new HashMap();
			// With the trailing slash added, rootDir and currentDir have equal length for the root
			// folder, which gives its files the null key.
			if (!rootPath.endsWith("/")) {
				rootPath += "/";
			}
			scanDirectory(rootPath, rootPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public FileListCache(){}
	
	public static void enableBluetooth(Context context) {
		BluetoothAdapter adapter = getBluetoothAdapter(context);
		// Does nothing when the device has no adapter or the adapter is already on.
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}
	
	/**
	 * 重新加载指定 rootDir 下的所有文件
	 * 
	 * @param rootDir 指定的根目录
	 */
	private void reloadCache(String rootDir) {
		if(fileMap != null){
			fileMap.clear();
		}
		// rootDir is used as given here. scanDirectory adds a slash only to currentDir, so for
		// "/r" the root key becomes "" and a subfolder's key "/a", not null and "a".
		scanDirectory(rootDir, rootDir);
	}
	
	public static void disableBluetooth(Context context) {
		BluetoothAdapter adapter = getBluetoothAdapter(context);
		if (adapter != null && adapter.isEnabled()) {
			adapter.disable();
		}
	}
	
	private void scanDirectory(String rootDir, String currentDir) {
		if (!currentDir.endsWith("/")) {
			currentDir += "/";
		}
		String[] files = new File(currentDir).list();
		// Unreadable, missing or empty folders get no map entry, so lookups for them find null.
		if (files == null || files.length == 0) {
			return;
		}

		ArrayList filesArray = new ArrayList();
		List filesList = Arrays.asList(files);
		// Sorting by name fixes the positions that openCachedFile's pos index refers to.
		Collections.sort(filesList);
		for (int i = 0; i < filesList.size(); i++) {
			String currentPath = currentDir + filesList.get(i);
			if (new File(currentPath).isFile()) {
				filesArray.add(currentPath);
			} else {
				// Subfolders are recorded during this loop, before the current folder's own entry
				// is put.
				scanDirectory(rootDir, currentPath);
			}
		}

		int rootLength = rootDir.length();
		String partOfKey = null;
		// The key is the part after the root with the final slash dropped: root /r/ and folder
		// /r/a/b/ give a/b.
		if (rootLength != currentDir.length()) {
			partOfKey = currentDir.substring(rootLength,
					currentDir.length() - 1);
		}

		fileMap.put(partOfKey, filesArray);
	}
	
	public static boolean isBluetoothEnabled(Context context) {
		BluetoothAdapter adapter = getBluetoothAdapter(context);
		return adapter != null && adapter.isEnabled();
	}
	
	private static BluetoothAdapter getBluetoothAdapter(Context context) {
		// API 17 and below use the default adapter, and later versions fetch it from
		// BluetoothManager. Either may yield null on a device without Bluetooth.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return BluetoothAdapter.getDefaultAdapter();
		} else {
			BluetoothManager man = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			return man.getAdapter();
		}
	}
	
	public InputStream openCachedFile(String name, int pos, String rootDir) {
		InputStream targetFileIs = null;

		if ((fileMap == null) || (fileMap.size() == 0)) {
			reloadCache(rootDir);
		}
		try {
			// Keys carry no trailing slash, so one is stripped from name. A missing key, an
			// out-of-range pos or an open failure is printed and null is returned.
			if (name.endsWith("/")) {
				name = name.substring(0, name.length() - 1);
			}
			String targetPath = (String) ((ArrayList) fileMap
					.get(name)).get(pos);
			targetFileIs = new FileInputStream(new File(targetPath));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return targetFileIs;
	}
	
	public InputStream openFile(String parameter, String rootDir) {
		InputStream targetFileIs = null;
		if ((fileMap == null) || (fileMap.size() == 0)) {
			reloadCache(rootDir);
		}

		try {
			// Everything before the last slash is the folder key: "a/b.png" looks in "a", and a
			// bare "b.png" uses the null root key.
			this.separatorIndex = parameter.lastIndexOf("/");
			if (this.separatorIndex == -1) {
				this.currentDir = null;
			} else {
				this.currentDir = parameter
						.substring(0, this.separatorIndex);
			}

			ArrayList targetArray = (ArrayList) fileMap
					.get(this.currentDir);
			if (targetArray != null) {
				for (int i = 0; i < targetArray.size(); i++) {
					// Matches by substring on the full path and keeps looping, so when several
					// entries contain parameter the last one's stream is returned.
					if (((String) targetArray.get(i))
							.contains(parameter)) {
						targetFileIs = new FileInputStream(
								(String) targetArray.get(i));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetFileIs;
	}

	public File extractFile(String extractPath, String rootPath) {
		if (!rootPath.endsWith("/")) {
			rootPath += "/";
		}
		File targetFile = new File(rootPath + extractPath);
		// An existing target is returned as is, without being compared to the cached source.
		if (!targetFile.exists()) {
			try {
				String targetPath = "";
				// targetPath is the parent folder to create: "x/y.png" under /r/ gives /r/x.
				if (extractPath.lastIndexOf("/") == -1) {
					targetPath = rootPath;
				} else {
					targetPath = rootPath + extractPath.substring(0,
							extractPath.lastIndexOf("/"));
				}
				InputStream is = null;

				try {
					is = openFile(extractPath, rootPath);
					if (is != null) {
						BufferedInputStream iss = new BufferedInputStream(is);
						if (!new File(targetPath).exists()) {
							new File(targetPath).mkdirs();
						}
						targetFile.createNewFile();
						BufferedOutputStream oss = new BufferedOutputStream(
								new FileOutputStream(targetFile));

						int b = 0;
						while ((b = iss.read()) != -1) {
							oss.write(b);
						}

						oss.flush();
						iss.close();
						oss.close();
						is.close();
					} else {
						return null;
					}
				} catch (IOException e) {
					// A failed copy deletes the partly written file, so a later call copies again
					// instead of returning it.
					targetFile.delete();
					e.printStackTrace();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		return targetFile;
	}
	
}
