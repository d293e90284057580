/*
 * Compares the app's meta-data update number with one read from a remote XML file, then reports
 * both to an UpdateListener or, with none, opens a web page when the remote number is larger.
 * Fetch or parse failures broadcast a failure action but still reach that step with the remote
 * number at 0.
 */
package com.fentalix.livewallpaper.controler.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.fentalix.controler.tools.a.ServerAddress;
import com.fentalix.controler.tools.update.UpdateListener;

/**
 * Runs off the main thread; compares the local update number with the server one and opens a web
 * page when the server is newer, or, with a listener, reports the result to it.
 */
public final class UpdateChecker implements Runnable
{
	private UpdateHelper manager;
	private final Context context;
	/**
	 * Default element name used by the UpdateHelper constructor, which sets no listener.
	 */
	private String key = "livewallpaper";
	private UpdateListener listener;
	private String apkUrl;
	private String info;
	
	UpdateChecker(UpdateHelper manager, Context context)
	{
		this.manager = manager;
		
		this.context = context;
	}
	
	/** 检查元素 key 的版本号，结果交给 listener */
	public UpdateChecker(Context context, String key, UpdateListener listener)
	{
		this.context = context;
		this.key = key;
		this.listener = listener;
	}
	
	public final void run() 
	{
		// 本地版本号取自 meta-data 中的 update
		int local = 0;
		try 
		{
			// If the package lookup fails, local stays 0.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			local = ai.metaData.getInt("update");
		} 
		catch (PackageManager.NameNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		
		int update = 0;
		
		try 
		{
			URL url = new URL(ServerAddress.apply("http://203.0.113.1/file/downloadXml/apkUpdate.xml"));
			// getContent is cast to InputStream; a different content type throws
			// ClassCastException, caught below.
			InputStream in = (InputStream)url.getContent();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8"); 
	
			int event_type = parser.getEventType();
			while (event_type != XmlPullParser.END_DOCUMENT) 
			{   
				String tagname = "";   
				switch(event_type) 
				{
					case XmlPullParser.START_TAG:        
						tagname = parser.getName();
						// Only the text of the key element is used; if several appear, the last one
						// wins.
						if (key.equals(tagname)) 
						{
							apkUrl = parser.getAttributeValue(null, "url");
							info = parser.getAttributeValue(null, "info");
							// A non-numeric element text throws NumberFormatException, handled by
							// the generic catch.
							update = Integer.parseInt(parser.nextText());
						} 
						break;   
					default:
						break;
				}   
				
				event_type = parser.next();
			}  
		}
		catch (MalformedURLException mue)
		{
			// Each failure broadcasts the same action and then continues to the decision below.
			Intent intent = new Intent("check_updata_failed");
			context.sendBroadcast(intent);
			mue.printStackTrace();
		}
		catch (IOException ioe)
		{
			Intent intent = new Intent("check_updata_failed");
			context.sendBroadcast(intent);
			ioe.printStackTrace();
		}
		catch (XmlPullParserException xppe)
		{
			Intent intent = new Intent("check_updata_failed");
			context.sendBroadcast(intent);
			xppe.printStackTrace();
		}
		catch (Exception e)
		{
			Intent intent = new Intent("check_updata_failed");
			context.sendBroadcast(intent);
		}
		
		if (listener != null)
		{
			// apkUrl and info stay null when no element matched key or the fetch failed.
			if (listener.isUpdateNeeded(local, update))
			{ listener.onUpdateFound(info, apkUrl); }
			else
			{ listener.onNoUpdate(); }
			return;
		}
		// With local 5 and a remote 7 the page opens; after a failure update is 0, so nothing
		// opens unless local is negative.
		if(update > local)
		{

			Intent in = new Intent(Intent.ACTION_VIEW);
    		// Starting an activity from a non-Activity context requires a new task.
    		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		in.setData(Uri.parse("http://203.0.113.1/ShareLiveWallpaper.html?source=weibo"));
    		context.startActivity(in);
		}
	}
}
