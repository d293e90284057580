/*
 * File read and write helpers for the upload path, plus the callback that empties the collector's
 * cache after a successful upload.
 */
package com.fentalix.controler.tools.datacollect;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 本地缓存回调。
 * 当数据缓存上传成功后，清除本地缓存。
 */
public class LocalFileStore implements UploadCallback {

	private DataCollector collector;
	
	public LocalFileStore(){
		super();
	}
	
	LocalFileStore(DataCollector _collector) {
		collector = _collector;
	}

	/**
	 * The char buffer is sized by the byte length, so multibyte text leaves trailing '\0'
	 * characters. A missing file or any error returns null.
	 */
	public static String readFile(String FilePath) {
		String content = null;
		try {
			File file = new File(FilePath);
			if (file.exists()) {
				char[] ch = new char[(int) file.length()];
				FileReader fileReader = new FileReader(file);
				fileReader.read(ch);
				fileReader.close();
				content = String.valueOf(ch);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Creates the parent folders and the file, then replaces its contents. Null content, or a path
	 * without a parent, returns false.
	 */
	public static boolean writeFile(String FilePath, String content,
			boolean append) {
		boolean isSuccess = false;
		if (content != null || "".equals(content)) {
			try {
				File file = new File(FilePath);
				File pathFile = file.getParentFile();
				pathFile.mkdirs();
				file.createNewFile();

				FileWriter fileWriter = new FileWriter(FilePath, false);

				fileWriter.write(content);
				fileWriter.close();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	@Override
	public final void onResult(int result) {
		// Only 0 clears the cache; a 1 keeps the records for the retry loop.
		if(result == 0){
			//上传成功，清除本地已上传的缓存
			collector.storage.clear(collector.context);
		}
	}

}
