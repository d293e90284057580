/*
 * Loads one entry list on a background thread, using the store's cached copy when present and
 * otherwise reading from assets, HTTP or a local file. It then filters the list and reports the
 * outcome by broadcast. The filtered list goes into service.pendingEntries, and a non-empty result
 * triggers sendEntryLoaded. A result with every entry filtered out sends ACTION_NO_NET, and
 * failures send ACTION_DOWNLOAD_ERROR with the list id under "uri".
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.util.NetworkHelper;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 条目加载功能，在后台线程加载，并获得列表，然后进行过滤
 * 
 * 
 */
public final class EntryLoadTask implements Runnable {

	private EntryHub service;

	/**
	 * 要加载的条目列表的id
	 */
	private String entryId;

	/**
	 * 加载列表的地址
	 */
	private Uri uri;

	/**
	 * 传给过滤器的参数
	 */
	private boolean isAsync;

	public EntryLoadTask(EntryHub service, String id, boolean isAsync) {
		this.service = service;
		this.entryId = id;
		// The URI is resolved once, at construction time.
		this.uri = service.resolveUri(id);
		this.isAsync = isAsync;
	}

	@Override
	public final void run() {
		try {
			EntryUriStream stream = new EntryUriStream(uri);

			// With autoLoad set, HTTP requests go out as a tempid URL and the original query is
			// sent separately.
			stream.setUseTempId(service.autoLoad);

			ArrayList entries = service.entryStore.getEntries(entryId);

			if (entries == null) {
				if ("assets".equals(uri.getHost())) {
					InputStream input = stream.openStream(service.context);
					service.entryStore.storeEntries(entryId, input);
					entries = service.entryStore.getEntries(entryId);
				} else if ("http".equals(uri.getScheme())) {
					// After loadFromRemote, status 2 or 3 (download codes 13 or 12) ends the task
					// after one error broadcast.
					service.entryStore.loadFromRemote(entryId, stream);
					// 错误处理
					if (stream.getStatus() == 2) {
						Intent error = new Intent(EntryHub.ACTION_DOWNLOAD_ERROR);

						error.putExtra("uri", entryId);

						service.context.sendBroadcast(error);
						return;
					} else if (stream.getStatus() == 3) {
						Intent error = new Intent(EntryHub.ACTION_DOWNLOAD_ERROR);
						error.putExtra("uri", entryId);

						service.context.sendBroadcast(error);
						return;
					}
					entries = service.entryStore.getEntries(entryId);
				} else {
					InputStream input = stream.openStream(service.context);
					service.entryStore.storeEntries(entryId, input);
					entries = service.entryStore.getEntries(entryId);
				}
			}

			EntryCleaner cleaner = EntryCleaner.getInstance();
			new EntryImageUtil(cleaner, service.context, entryId).execute();

			// 对原始列表进行过滤
			ArrayList filtered = service.entryFilter.filterEntries(service.context, entries,
					isAsync);

			// 如果加载成功则缓存
			if (entries != null) {

				// 将过滤后的列表存入缓存
				service.pendingEntries.put(entryId, filtered);

				// An empty filtered list from a non-empty source means every entry was filtered
				// out. When both lists are empty, nothing is broadcast.
				if (filtered.size() > 0) {
					EntryHub.sendEntryLoaded(service, entryId, isAsync);
				} else if (entries.size() > 0) {
					service.context.sendBroadcast(new Intent(
							EntryHub.ACTION_NO_NET));
				}

			} else {
				// 广播下载失败
				Intent error = new Intent(EntryHub.ACTION_DOWNLOAD_ERROR);
				error.putExtra("uri", entryId);

				service.context.sendBroadcast(error);
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Removing the stored list means the next run does not find it through getEntries and
			// loads it again.
			service.entryStore.removeEntries(entryId);

			if (service.context == null)
				return;

			if (NetworkHelper.isNetworkAvailable(service.context)) {
				Intent error = new Intent(EntryHub.ACTION_DOWNLOAD_ERROR);
				error.putExtra("uri", entryId);

				service.context.sendBroadcast(error);
			} else {
				service.context.sendBroadcast(new Intent(
						EntryHub.ACTION_NO_NET));
			}
		}
	}
}
