package com.fentalix.controler.tools.io;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageDirSelector {
	private String baseName;
	
	public StorageDirSelector() {
		this("love_phone");
	}
	
	public StorageDirSelector(String name) {
		this.baseName = name;
	}

	public final String getBaseDir(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) 
		? Environment.getExternalStorageDirectory() + File.separator 
						+ baseName : context.getFilesDir().toString();
		
	}
	
	public final String getDownloadDir(Context context) {
		return getBaseDir(context) + "/download";
	}
}
