/*
 * Sends a cached event file as one multipart/form-data POST and maps the XML reply to a callback
 * result: 0 when ResponseParser finds <upload>success</upload>, 1 otherwise. As a callback it does
 * nothing, which is why the collector uses it as the silent callback for start events.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fentalix.controler.tools.a.ServerAddress;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class HttpUploader implements UploadCallback {

	HttpUploader() {
		super();
	}

	HttpUploader(DataCollector _collector) {
	}

	/**
	 * Returns null in every case. An exception at any step, including a network error or an
	 * unreadable file, is only printed, and the callback is not called. A null file sends no body
	 * and gives no callback either.
	 */
	public static String upload(Context context, File file, String actionUrl, UploadCallback callback) {

		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";

		try {

			URL uri = new URL(ServerAddress.apply(actionUrl));
			HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

			if (file != null) {
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);

				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = null;
				try {
					imei = tm.getDeviceId();
				} catch (SecurityException e) {
					// API 29 起普通应用取不到设备ID，设备ID保持未知，数据照常上传
				}
				SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmm");
				String packageName = context.getPackageName();
				// The part is named package_deviceId_time: for example com.example.app_null_
				// followed by ten time digits when the device id is unavailable.
				String filename = packageName + "_" + imei + "_" + format.format(new Date());

				sb.append("Content-Disposition: form-data; name=\"upload\"; filename=\"" + filename + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				String content = LocalFileStore.readFile(file.toString());
				// trim() also drops the trailing '\0' characters that LocalFileStore.readFile
				// leaves when the file holds multibyte text.
				dos.write(content.trim().getBytes());
				dos.write(LINE_END.getBytes());
				dos.write(LINE_END.getBytes());

				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();

				ResponseParser parser = new ResponseParser();
				// Reading the response sends the request and waits for the server's reply.
				InputStream responseStream = conn.getInputStream();
				UploadResult res = parser.parseUploadResult(responseStream);

				if (res.isSuccess()) {
					callback.onResult(0);
				} else {
					callback.onResult(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void onResult(int result) {
	}

}
