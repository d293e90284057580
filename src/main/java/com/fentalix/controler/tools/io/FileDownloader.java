package com.fentalix.controler.tools.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDownloader {

	private StreamFilter filter = new StreamFilter();
	
	public final BufferedInputStream openInput(String folder, String name) throws FileNotFoundException {
		String filename = filter.mapReadName(name);
		File file = new File(folder, filename);
		return filter.wrapInput(new FileInputStream(file));
	}

	public final void write(String folder, String name, InputStream is, boolean append) throws IOException {
		String filename = filter.mapWriteName(name);
		File file = new File(folder, filename);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file, append);
		BufferedOutputStream buffered = new BufferedOutputStream(filter.wrapOutput(out));
		byte[] buffer = new byte[8192];
		int length = 0;
		try {
			while ((length = is.read(buffer)) != -1) {
				buffered.write(buffer, 0, length);
			}
		} finally {
			buffered.close();
			out.close();
			is.close();
		}
	}

}
