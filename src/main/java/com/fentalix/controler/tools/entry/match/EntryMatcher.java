/*
 * Abstract base for matchers that turn an Entry into an action: subclasses implement match to
 * prepare the entry, and goTo or goToActivity to launch it. The shared helpers cache entry images
 * in a per-parent folder under the selected storage directory. Each file is named by the MD5 of
 * its source key, so the same key always maps to the same file. refresh reloads an entry's data
 * and then its image on a new background thread.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.EntryImageUtil;
import com.fentalix.controler.tools.entry.EntryUriStream;
import com.fentalix.controler.tools.io.FileDownloader;
import com.fentalix.controler.tools.io.StorageDirSelector;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.controler.tools.util.PayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class EntryMatcher {
	protected Context mContext;
	/**
	 * Shared by every matcher instance; it supplies the base directory that getImageSavePath
	 * builds on.
	 */
	private static StorageDirSelector mFolderSelector = new StorageDirSelector(EntryHub.storageFolder);
	private static final int COMPRESSION_QUALITY = 100;

	
	public EntryMatcher(Context context){
		mContext = context;
	}

	public abstract void goTo(Context context, Entry entry);
	
	public abstract void goToActivity(Context context, Entry entry);
	
	public abstract void match(Entry entry, boolean isAsync);
	
	/**
	 * Builds baseDir/.entrydata/<id>/images/<imageId>; for example, parent id "p1" gives
	 * baseDir/.entrydata/p1/images/ followed by the hashed key. It is synchronized on the class,
	 * so concurrent matchers look paths up one at a time.
	 */
	public synchronized static String getImageSavePath(Context context, String id, String imageId){
		return mFolderSelector.getBaseDir(context)+"/.entrydata/"+id+"/images/"+imageId;
	}
	
	/**
	 * Starts a new thread per call and does not join it, so callers return before the update
	 * finishes; the data is updated before the image.
	 */
	public static void refresh(final Context context, final Entry entry){
		Thread refreshThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				entry.updateData(context);
				entry.updateImage(context);
			}
		});
		refreshThread.start();
	}
	
	/**
	 * Writes the bitmap as a full-quality PNG and recycles it only when no file exists yet for
	 * this key; an existing file is reused and the bitmap is left untouched. In both cases the
	 * entry image is pointed at the cached file. Returns the path, or null when the bitmap is
	 * null.
	 */
	protected String saveBitmap(Entry entry, Bitmap bitmap, String key){
		String path = null;
		if (bitmap != null){
			try {
				path = getImageSavePath(mContext, entry.getParentId(), PayConfig.md5(key));
				File saveFile = new File(path);
				if ( !saveFile.exists()){
					saveFile.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(saveFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, out);
					out.close();
					bitmap.recycle();
				}
				entry.setImage(EntryImageUtil.getImageUri(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return path;
	}
	
	/**
	 * The cache file is keyed by the MD5 of getHttpImage, while the download reads from imageUrl.
	 * Returns the cache path, or the current image URI string when the file already exists or the
	 * intent's match is "tool".
	 */
	protected String saveBitmap(Entry entry, boolean isAsync){
		String httpImage = entry.getHttpImage();
		String path = getImageSavePath(mContext, entry.getParentId(), PayConfig.md5(httpImage));
		File saveFile = new File(path);
		if (!saveFile.exists() && !"tool".equals(entry.getIntent().getMatch().trim())){
			Uri imageUri = Uri.parse(entry.imageUrl);
			EntryUriStream stream = new EntryUriStream(imageUri);
			// Only synchronous calls download; with isAsync true the image is left as it was.
			if ( !saveFile.exists() && !isAsync){
				// 没有网络时无法下载 http 图片
				if ( !NetworkHelper.isNetworkAvailable(mContext)
						&& Uri.parse(entry.imageUrl).getScheme().equals("http")){
					// Status -1 marks an entry whose http image cannot be fetched while offline;
					// other schemes still go through the stream.
					entry.setStatus(-1);
				}else{
					try
					{
						FileDownloader store = new FileDownloader();
						store.write(saveFile.getParentFile().toString(),
								saveFile.getName(), stream.openStream(mContext), false);
						// The broadcast carries the entry id so listeners can reload that entry's
						// image.
						Intent intent = new Intent(EntryHub.ACTION_ENTRY_IMAGE_LOADED);
						intent.putExtra("id", entry.getId());
						mContext.sendBroadcast(intent);
					} catch (Exception e)
					{
						e.printStackTrace();
						// Removing the partial file makes the next call retry instead of reusing
						// it, and the entry falls back to the remote URI meanwhile.
						saveFile.delete();
						entry.setImage(Uri.parse(entry.imageUrl));
					}
				}
			}
			// Switches to the local file only once it exists on disk.
			if ( !isAsync && saveFile.exists()){
				entry.setImage(EntryImageUtil.getImageUri(saveFile));
			}
		} else {
			path = entry.getImage().toString();
		}
		return path;
	}
}
