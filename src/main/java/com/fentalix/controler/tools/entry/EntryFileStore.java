package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.io.FileDownloader;
import com.fentalix.controler.tools.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 入口列表的磁盘缓存：每个key一个文件 files/entry_cache/&lt;key&gt;.xml。
 */
public final class EntryFileStore {
	private File dir;

	public EntryFileStore(Context context) {
		// The directory is not created here.
		dir = new File(context.getFilesDir(), "entry_cache");
	}

	public final void clear() {
		WifiTool.deleteDirectory(dir.getPath());
	}

	public final File getFile(String key) {
		return new File(dir, key + ".xml");
	}

	/** 把流写入key的缓存文件；流为null时不写 */
	public final void write(String key, InputStream in) throws IOException {
		if (in == null) {
			return;
		}
		new FileDownloader().write(dir.getPath(), getFile(key).getName(), in, false);
	}

	public final InputStream read(String key) throws IOException {
		// Throws FileNotFoundException when no cache file exists; check exists() first.
		return new FileInputStream(getFile(key));
	}

	public final boolean delete(String key) {
		return getFile(key).delete();
	}

	public final boolean exists(String key) {
		return getFile(key).exists();
	}

	/**
	 * 清空 baseDir 后把壁纸包解压到其中（secret.xml 等文件都在 baseDir 下）。
	 */
	public static void extract(Context context, String zipPath, String baseDir, String targetDir) {
		// baseDir is wiped before unzipping, so a failed unzip leaves it empty or partly filled.
		WifiTool.deleteDirectory(baseDir);
		try {
			ZipUtils.unzip(zipPath, baseDir, targetDir);
		} catch (IOException e) {
			// The failure is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
