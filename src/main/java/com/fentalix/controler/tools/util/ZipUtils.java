/*
 * Extracts zip content in two ways. unzipAssets opens a zip from app assets, dropping the first
 * segment of the asset path, and writes each entry with a dot in its name to a fixed name in
 * destDir. XML files become "description.xml", nested zips "live.zip", and anything else "big"
 * plus its extension. unzip reads a zip file on disk and skips entries with no dot or whose target
 * resolves outside descDir. It copies each remaining entry under descDir without its top-level
 * folder.
 */
package com.fentalix.controler.tools.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * @descripe ZipUtils
 */
public final class ZipUtils {
	public static void unzipAssets(Context context, String destDir, String assetPath) {
		// create the destination file
		File mkdir = new File(destDir);
		boolean isExist = mkdir.exists();
		if (!isExist) {
			mkdir.mkdirs();
		}
		// unzip the file
		ZipInputStream zis = null;
		try {
			// For "skin/theme.zip" the asset opened is "theme.zip"; a path with no "/" is used
			// whole, since indexOf gives -1.
			InputStream is = context.getAssets().open(assetPath.substring(assetPath.indexOf("/") + 1));
			zis = new ZipInputStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (zis == null)
			return;
		String filename;
		try {
			BufferedInputStream bis = new BufferedInputStream(zis);
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();
				if (filename.contains(".")) {
					// if is xml file ,rename it;
					final String postfix = filename.endsWith(".xml") ? "description.xml" : filename.endsWith(".zip") ? "live.zip" : "big" + filename.substring(filename.lastIndexOf("."));
					// The target is destDir plus the fixed name with no separator added, so
					// destDir must end with "/". Reading stops at the current entry's end, and
					// later entries of the same kind overwrite earlier ones.
					writeStreamToFile(destDir, destDir + postfix, bis);
				}
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void copyStreamToFile(InputStream in, String destDir, String entryName) {
		BufferedInputStream bis = new BufferedInputStream(in);

		String subdir;
		// Only the path after the first "/" is kept, so "pack/img/a.png" under "out/" creates
		// folder "out/img" and file "out/img/a.png", while a one-segment name like "a.png" is
		// written as is.
		int i1 = entryName.indexOf("/");
		int i2 = entryName.lastIndexOf("/");
		if ((i2 != -1) && (i1 != i2)) {
			subdir = destDir + entryName.subSequence(i1 + 1, i2);
			if (!new File(subdir).exists())
				new File(subdir).mkdirs();
		}

		File file = new File(destDir + entryName.substring(i1 + 1));
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			int ch = -1;
			while ((ch = bis.read()) != -1) {
				bos.write(ch);
			}
			bos.flush();
			bos.close();
			fos.close();
			bis.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static final void unzip(String zipFile, String descDir, String extractKey) throws IOException {
		// The trailing "/" is needed because every target path is built by string concatenation.
		if (!descDir.endsWith("/")) {
			descDir += "/";
		}

		File pathFile = new File(descDir);
		pathFile.mkdirs();

		FileInputStream fileInputStream = new FileInputStream(zipFile);
		ZipInputStream inZip = new ZipInputStream(fileInputStream);
		// The ZipInputStream only enumerates entries; each entry's bytes are read from the
		// ZipFile.
		ZipFile zFile = new ZipFile(zipFile);
		ZipEntry zipEntry;

		String szName;
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			if ((szName == null) || !szName.contains(".")) {
				continue;
			}
			if (!isInsideDir(descDir, descDir + szName.substring(szName.indexOf("/") + 1))) {
				continue;
			}
			copyStreamToFile(zFile.getInputStream(zipEntry), descDir, szName);
		}
	}

	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Adding the separator keeps a sibling such as "out2" from passing as inside "out".
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * @param form destination folder
	 * @param to destination file
	 * @param bis source stream
	 * @return true if the file was written
	 */
	private static boolean writeStreamToFile(String form, String to, BufferedInputStream bis) {
		boolean flag = false;
		final String mForm =form.endsWith("/")?form:form + "/";
		File file_form = new File(mForm);
		if(!file_form.exists()){
			file_form.mkdirs();
		}
		File file = new File(to);
		// Any existing file is removed first, so the write always starts empty; a failed write
		// deletes the partial file and returns false.
		if(file.exists()){
			file.delete();
		}
		if (!file.exists() || file.length() == 0) {
			try {
				file.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				int ch;
				while ((ch = bis.read()) != -1) {
					bos.write(ch);
				}
				bos.flush();
				bos.close();
				flag = true;
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			}
		}
		return flag;
	}
}
