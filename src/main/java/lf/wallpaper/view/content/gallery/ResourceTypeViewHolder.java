/*
 * Holds the three labels and three cell views of a resource-type row, and also provides a static
 * copy routine. copyResourceFile opens the source from the app's assets or from the file system,
 * and writeDecryptedStream then recreates the target file with each byte XOR-ed against the hash
 * of the encoding string.
 */
package lf.wallpaper.view.content.gallery;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 壁纸列表视图复用
 * 
 */
public class ResourceTypeViewHolder {
	public TextView label1;
	public TextView label2;
	public TextView label3;
	public View layout1;
	public View layout2;
	public View layout3;
	
	/**
	 * 拷贝资源文件
	 * 
	 * @param sourcePath
	 *            源路径，可以是磁盘路径，也可以是assets路径
	 * @param targetPath
	 *            目标目录
	 * @param targetFileName
	 *            目标文件
	 * @param encoding
	 *            加密方式
	 */
	public static boolean copyResourceFile(Context context, String sourcePath,
			String targetPath,String targetFileName,String encoding) {
		BufferedInputStream source = null;
		boolean isCopy = false;

		// The first path segment is dropped for the asset lookup, so "assets/a/b.png" opens
		// "a/b.png". If either kind of open fails, source stays null and the method returns false.
		if (sourcePath.startsWith("assets") == true) {
			try {
				InputStream sourceStream = context.getAssets().open(
						sourcePath.substring(sourcePath.indexOf("/") + 1));
				source = new BufferedInputStream(sourceStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				FileInputStream sourceStream = new FileInputStream(sourcePath);
				source = new BufferedInputStream(sourceStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (source != null) {
			// A null encoding means nothing is written and the result stays false, but the source
			// is still closed.
			if (encoding != null) {
				isCopy = writeDecryptedStream(targetPath,targetFileName, source, encoding);
			}

			try {
				source.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isCopy;
	}
	
	/**
	 * 写数据流
	 */
	private static boolean writeDecryptedStream(String path,String fileName,
			BufferedInputStream sourceStream, String encoding) {
		boolean result = false;

		BufferedOutputStream outputStream;
		if (path.endsWith("/") == false) {
			path += "/";
		}

		File file = new File(path);
		if (file.exists() == false) {
			file.mkdirs();
		}

		file = new File(path + fileName);
		if (file.exists() == true) {
			file.delete();
		}

		// The old file is deleted first, so the write runs only if the file is now absent or
		// empty.
		if (file.exists() == false || file.length() == 0) {
			try {
				file.createNewFile();
				outputStream = new BufferedOutputStream(
						new FileOutputStream(file));

				for (int value = sourceStream.read(); value != -1; 
						value = sourceStream.read()) {
					// write(int) keeps only the low eight bits, so the hash acts as a one-byte XOR
					// key, and applying the same key a second time restores the input.
					outputStream.write(value ^ encoding.hashCode());
				}

				outputStream.flush();
				outputStream.close();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
